package com.calnolix.nextok.kmutalk;

/**
 * The ids of the bindable properties and variables (the data-binding compiler wrote them), as
 * DataBinderMapperImpl.InnerBrLookup names them.
 */
public class BR {
    /**
     * Id 0, _all, stands for every property at once; the named variables are numbered from 1.
     */
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int fragment = 2;
    public static final int maxProgress = 3;
    public static final int secondsStringId = 4;
    public static final int vm = 5;
}
