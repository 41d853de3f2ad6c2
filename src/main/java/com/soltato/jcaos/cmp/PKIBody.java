/*
 * Empty marker interface that CMP message body types such as ErrorMessage implement, so they can
 * be handled under one type.
 */
package com.soltato.jcaos.cmp;

public interface PKIBody {
}
