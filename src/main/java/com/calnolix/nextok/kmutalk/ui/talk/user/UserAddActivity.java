/*
 * Hosts a user-picking fragment and returns the chosen users to the activity that launched it.
 * onCreate reads a title, a list of excluded user ids and a list of category numbers from the
 * launch intent, using empty values for any that are missing. It builds the fragment from them and
 * adds it to the frameLayout container. When the fragment reports completion, a listener packs the
 * users into a result intent and finishes the activity. The toolbar's up button finishes it
 * without setting a result, leaving the default cancelled result.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.databinding.ActivityUserAddBinding;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.ArrayList;

public final class UserAddActivity extends BaseActivity {
    public static final String TAG = "UserAddActivity";
    public static final int $stable = 8;

    /**
     * Assigned in onCreate before initActionBar reads it; any earlier access throws through the
     * uninitialized-property check.
     */
    private ActivityUserAddBinding binding;
    /**
     * Created in onCreate and used both to attach the completion listener and in the fragment
     * transaction.
     */
    private UserAddFragment fragment;
    public static final Companion Companion = new Companion(null);
    public UserAddActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must exist before initActionBar runs, because that method takes the toolbar
        // from it.
        ActivityUserAddBinding activityUserAddBindingInflate = ActivityUserAddBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(activityUserAddBindingInflate, "inflate(...)");
        this.binding = activityUserAddBindingInflate;
        setContentView(activityUserAddBindingInflate.getRoot());
        // Each missing extra becomes an empty value, so the fragment always receives non-null
        // arguments.
        String stringExtra = getIntent().getStringExtra("title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("excludeUserids");
        if (stringArrayListExtra == null) {
            stringArrayListExtra = new ArrayList<>();
        }
        ArrayList<Integer> integerArrayListExtra = getIntent().getIntegerArrayListExtra("categories");
        if (integerArrayListExtra == null) {
            integerArrayListExtra = new ArrayList<>();
        }
        initActionBar();
        // The argument order differs from the reading order: categories are passed before the
        // excluded ids.
        this.fragment = UserAddFragment.Companion.newInstance(stringExtra, integerArrayListExtra, stringArrayListExtra);
        // Returns the picked users to the caller and closes the screen.
        final class _onCreate$1 extends Lambda implements Function1 {
            public _onCreate$1() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((ArrayList) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(ArrayList<User> users) {
                Intrinsics.checkNotNullParameter(users, "users");
                Intent intent = new Intent();
                // Result code -1 below is Activity.RESULT_OK; the reply carries the users plus a
                // fixed "result" marker string.
                intent.putExtra("users", users);
                intent.putExtra("result", "RESULT_ADD_CHAT_MEMBER");
                UserAddActivity.this.setResult(-1, intent);
                UserAddActivity.this.close();
            }
        }

        UserAddFragment userAddFragment = this.fragment;
        if (userAddFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
            throw null;
        }
        // The listener is set before the transaction is even begun, so it is in place before the
        // fragment is added.
        userAddFragment.setOnCompleteListener(new _onCreate$1());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // getClass() dereferences the manager, so a null manager fails here before any transaction
        // starts.
        supportFragmentManager.getClass();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        int frameLayout = R.id.frameLayout;
        UserAddFragment attachedFragment = this.fragment;
        if (attachedFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
            throw null;
        }
        transaction.add(frameLayout, attachedFragment);
        // commit schedules the add, so the fragment is not yet attached when onCreate returns.
        transaction.commit();
    }

    /**
     * Single exit path shared by the completion listener and the up button.
     */
    private final void close() {
        finish();
    }

    private final void initActionBar() {
        ActivityUserAddBinding activityUserAddBinding = this.binding;
        if (activityUserAddBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // getSupportActionBar may return null, in which case the back icon and title flags are not
        // applied.
        setSupportActionBar(activityUserAddBinding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ico_back_white);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the home (up) item is handled here; every other item goes to the base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        close();
        return true;
    }

    /**
     * Declares no members of its own and is reached only through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
