/*
 * Declares the view references and the two binding variables, a ChattingSettingViewModel and a
 * ChattingSettingFragment, for the chatting_setting_fragment layout, while leaving setVm and
 * setFragment to a subclass that does the actual binding. The static bind and inflate methods
 * obtain an instance through ViewDataBinding for that layout id and cast it, so the subclass
 * created for that layout is what they return. The overloads without a binding component pass
 * null.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingViewModel;

public abstract class ChattingSettingFragmentBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout changeNameLayout;

    public final TextView changeNameTextView;

    public final ImageView imageView10;

    public final CardView profileCardView;

    public final ImageView profileImageView;

    public final TextView profileNameTextView;

    public final Switch switchView;

    public final TextView textView25;

    public final TextView titleTextView;

    /**
     * Set by the subclass in setVm and null until a ViewModel is bound, in which case getVm
     * returns null.
     */
    protected ChattingSettingViewModel mVm;

    protected ChattingSettingFragment mFragment;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers;
     * the nine views arrive already found by the subclass, in the order declared here.
     */
    public ChattingSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount

            , androidx.constraintlayout.widget.ConstraintLayout ChangeNameLayout
            , TextView ChangeNameTextView
            , ImageView ImageView10
            , androidx.cardview.widget.CardView ProfileCardView
            , ImageView ProfileImageView
            , TextView ProfileNameTextView
            , android.widget.Switch SwitchView
            , TextView TextView25
            , TextView TitleTextView

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeNameLayout = ChangeNameLayout;
        this.changeNameTextView = ChangeNameTextView;
        this.imageView10 = ImageView10;
        this.profileCardView = ProfileCardView;
        this.profileImageView = ProfileImageView;
        this.profileNameTextView = ProfileNameTextView;
        this.switchView = SwitchView;
        this.textView25 = TextView25;
        this.titleTextView = TitleTextView;
    }

    /**
     * Binds an already inflated view, which is expected to come from chatting_setting_fragment.
     */
    public static ChattingSettingFragmentBinding bind(android.view.View root) {
        return bind(root, null);
    }


    public ChattingSettingViewModel getVm() {
        return mVm;
    }

    @Deprecated
    public static ChattingSettingFragmentBinding bind(android.view.View root, Object bindingComponent) {
        // The cast relies on the binding created for this layout id being a
        // ChattingSettingFragmentBinding.
        return (ChattingSettingFragmentBinding) bind(bindingComponent, root, ResourceIds.layout.chatting_setting_fragment);
    }
    public abstract void setVm(ChattingSettingViewModel Vm);

    public abstract void setFragment(ChattingSettingFragment Fragment);

    public static ChattingSettingFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a view tree itself.
        return inflate(inflater, null);
    }

    public ChattingSettingFragment getFragment() {
        return mFragment;
    }

    @Deprecated
    public static ChattingSettingFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attach false creates the root without parent layout params.
        return (ChattingSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_setting_fragment,
                null, false, bindingComponent);
    }

    public static ChattingSettingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ChattingSettingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true and root is given, the inflated view is added to root; the
        // returned binding is the same in both cases.
        return (ChattingSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_setting_fragment,
                root, attachToRoot, bindingComponent);
    }
}
