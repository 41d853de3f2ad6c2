/*
 * An image view that shows a document, spreadsheet or archive icon chosen by an integer type. The
 * type can be set from XML or through setIcontype, and each assignment updates the image at once.
 */
package com.calnolix.nextok.kmutalk.component;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calnolix.nextok.kmutalk.ResourceIds;

import androidx.appcompat.widget.AppCompatImageView;

public final class FileIconImageView extends AppCompatImageView {
    public static final int TYPE_DOC = 0;
    public static final int TYPE_EXCEL = 1;
    public static final int TYPE_ZIP = 2;
    public static final int $stable = 8;
    public static final Companion Companion = new Companion(null);
    private Integer icontype;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public FileIconImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    private final void setIconType() {
        Integer num = this.icontype;
        int drawable;

        // With no type set, the document icon is used.
        if (num == null) {
            setImageResource(ResourceIds.drawable.ico_doc);
            return;
        }
        else if (num != null && num.intValue() == TYPE_DOC) {
            drawable = ResourceIds.drawable.ico_doc;
        }
        else {
            Integer num2 = this.icontype;
            if (num2 == null || num2.intValue() != TYPE_EXCEL) {
                Integer num3 = this.icontype;
                // A type other than the three constants returns without calling setImageResource,
                // so the view keeps whatever icon it already showed.
                if (num3 == null || num3.intValue() != TYPE_ZIP) {
                    return;
                }

                drawable = ResourceIds.drawable.ico_zip;
            }
            else {
                drawable = ResourceIds.drawable.ico_xls;
            }
        }

        setImageResource(drawable);
    }

    public final Integer getIcontype() {
        return this.icontype;
    }

    public final void setIcontype(Integer num) {
        this.icontype = num;

        setIconType();
    }

    public FileIconImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FileIconImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.FileIconImageView, 0, 0);

            // When the XML omits icontype, TYPE_DOC is applied, so an inflated view always gets an
            // icon.
            setIcontype(Integer.valueOf(obtainStyledAttributes.getInt(ResourceIds.styleable.FileIconImageView_icontype, TYPE_DOC)));
            obtainStyledAttributes.recycle();
        }
    }

    public FileIconImageView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask drops the attribute set and bit 4 forces defStyle to 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }
}
