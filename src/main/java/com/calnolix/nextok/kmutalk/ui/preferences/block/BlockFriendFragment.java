/*
 * Shows the locally stored list of blocked users and lets the user unblock one after a confirm
 * dialog. onCreateView binds the layout, gets the UserDao and starts an asynchronous load from the
 * database, then builds the adapter the load result is written into. A row's unblock button opens
 * a dialog whose positive button reaches confirmUnblock through BlockActionCallback. That calls
 * the server, and on an OK reply the row is removed and the local record deleted. The load and
 * server subscriptions go into compositeDisposable, which is cleared when the view is destroyed.
 * The action bar title is switched while the screen is resumed and restored on leaving.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.block;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.http.ResponseUserObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.databinding.BlockFriendFragmentBinding;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.db.entity.BlockUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlockFriendFragment extends Fragment {
   public static final int $stable = 8;
   /**
    * Gives callers newInstance without needing an instance of the fragment.
    */
   public static final BlockFriendFragment.Companion Companion = new BlockFriendFragment.Companion((DefaultConstructorMarker)null);
   private BlockFriendViewModel viewModel;
   private BlockFriendFragmentBinding dataBinding;
   private BlockFriendAdapter adapter;
   private UserDao userDao;
   private final OpenApiRepository openApiRepository = new OpenApiRepository();
   /**
    * Holds the load and server subscriptions for the current view, so onDestroyView can cancel
    * them in one call.
    */
   private final CompositeDisposable compositeDisposable = new CompositeDisposable();
   /**
    * Starting item list the adapter gets in initUI, before the database load replaces it.
    */
   private ArrayList<BlockUser> data = new ArrayList<>();

   /**
    * Entry point for BlockActionCallback kind 0, so the dialog's positive button can start the
    * server unblock for the given user's id; dialog and which are not used.
    */
   public static void confirmUnblock(BlockFriendFragment fragment, BlockUser user, DialogInterface dialog, int which) {
      unblock$lambda$2(fragment, user, dialog, which);
   }

   private final void loadBlockUserList() {
      UserDao userDao = this.userDao;
      if (userDao == null) {
         // This call always throws, so the throw null below only satisfies the compiler; the same
         // pattern guards every lateinit-style field in this class.
         Intrinsics.throwUninitializedPropertyAccessException("userDao");
         throw null;
      }

      // Shows the loaded block list in the adapter
      final class BlockUserListHandler extends Lambda implements Function1 {
         public BlockUserListHandler() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            invoke((ArrayList) o);
            return Unit.INSTANCE;
         }

         public final void invoke(ArrayList<BlockUser> list) {
            BlockFriendAdapter adapter = BlockFriendFragment.this.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            // Throws NullPointerException on a null list, though the chain's defaultIfEmpty step
            // turns an empty source into an empty list rather than null.
            Intrinsics.checkNotNull(list);
            adapter.setItems(list);
            RecyclerView.Adapter recyclerAdapter = BlockFriendFragment.this.adapter;
            if (recyclerAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            // A full refresh is used because the whole list changed, not one row.
            recyclerAdapter.notifyDataSetChanged();
         }
      }

      LoadBlockUsersMapper mapper = LoadBlockUsersMapper.INSTANCE;
      BlockUserListHandler handler = new BlockUserListHandler();
      // Reads on an io thread and supplies an empty list when the source completes with nothing.
      // It then switches to the main thread, so delivery is posted after the current onCreateView
      // returns and initUI has created the adapter.
      Disposable disposable = userDao.selectAllBlockUsers()
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(new ArrayList<>())
            .map(list -> loadBlockUserList$lambda$5(mapper, list))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> loadBlockUserList$lambda$6(handler, list));
      // Registered so that clearing in onDestroyView stops the result from reaching an adapter
      // whose view is gone.
      compositeDisposable.add(disposable);
   }

   /**
    * Static bridge that lets the method reference call the Kotlin Function1 and cast its result
    * back to ArrayList.
    */
   private static final ArrayList loadBlockUserList$lambda$5(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (ArrayList)$tmp0.invoke(o);
   }

   private static final void loadBlockUserList$lambda$6(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(o);
   }

   /**
    * Asks the server to unblock userid; the local list and database change only after the server
    * answers OK.
    */
   public final void deleteUserBlock(String userid) {
      Intrinsics.checkNotNullParameter(userid, "userid");

      // Removes the unblocked user from the list and the local database
      final class UnblockResultHandler extends Lambda implements Function2 {
         /**
          * Copy of the id being unblocked, used both to find the row and to delete the local
          * record.
          */
         final String userid;

         public UnblockResultHandler(String userid) {
            super(2);
            this.userid = userid;
         }

         @Override
         public Object invoke(Object o, Object o1) {
            invoke((ResponseUserObject) o, (Throwable) o1);
            return Unit.INSTANCE;
         }

         /**
          * Exactly one of object and e is set. A failed request arrives as object null, and it is
          * handled the same way as an answer whose return code is not OK: a failure alert, with
          * the list left unchanged.
          */
         public final void invoke(ResponseUserObject object, Throwable e) {
            if (object == null || !Intrinsics.areEqual(object.getReturnCode(), ReturnCode.Companion.getOK())) {
               BlockFriendFragment.this.failedToUnblock();
               return;
            }
            BlockFriendAdapter adapter = BlockFriendFragment.this.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            List items = adapter.getItems();
            String id = userid;
            Iterator iterator = items.iterator();
            // Linear search for the first row whose userid equals id; for rows a, b, c and id "b"
            // it stops with position 1, and with no match it ends at -1.
            int position = 0;
            while (true) {
               if (!iterator.hasNext()) {
                  position = -1;
                  break;
               }
               if (Intrinsics.areEqual(((BlockUser) iterator.next()).getUserid(), id)) {
                  break;
               }
               position++;
            }
            // A missing row, such as when the list was reloaded meanwhile, skips the adapter
            // update but the local record is still deleted below.
            if (position >= 0) {
               BlockFriendAdapter currentAdapter = BlockFriendFragment.this.adapter;
               if (currentAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  throw null;
               }
               // The backing list must shrink before notifyItemRemoved, or the RecyclerView would
               // see a count that does not match its items.
               currentAdapter.getItems().remove(position);
               RecyclerView.Adapter recyclerAdapter = BlockFriendFragment.this.adapter;
               if (recyclerAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  throw null;
               }
               recyclerAdapter.notifyItemRemoved(position);
            }
            UserDao dao = BlockFriendFragment.this.userDao;
            if (dao == null) {
               Intrinsics.throwUninitializedPropertyAccessException("userDao");
               throw null;
            }
            // Fire-and-forget delete on an io thread; it is not added to compositeDisposable, so
            // it still runs if the view is destroyed, and its outcome is ignored.
            dao.deleteBlockUser(userid).subscribeOn(Schedulers.io()).subscribe();
         }
      }

      UnblockResultHandler handler = new UnblockResultHandler(userid);
      // singleOrError turns the shared stream back into one result. The request runs on an io
      // thread and the handler on the main thread, where it may touch the adapter.
      compositeDisposable.add(openApiRepository.deleteUserBlock(userid)
            .toFlowable()
            .share()
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((result, throwable) -> deleteUserBlock$lambda$4(handler, result, throwable)));
   }

   /**
    * Static bridge that passes the result and error pair to the Kotlin Function2 handler.
    */
   private static final void deleteUserBlock$lambda$4(Function2 $tmp0, Object o, Object o1) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(o, o1);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.block_friend_fragment, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      (this.dataBinding = (BlockFriendFragmentBinding) binding).setLifecycleOwner(this);
      NextokDatabase.Companion companion = NextokDatabase.Companion;
      Context context = requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      // userDao must be set before loadBlockUserList, which throws if it is still unset.
      this.userDao = companion.getInstance(context).userDao();
      // The load is started before initUI creates the adapter; this only works because its result
      // is posted to the main thread later.
      this.loadBlockUserList();
      this.initUI();
      ViewDataBinding dataBinding = this.dataBinding;
      if (dataBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
         throw null;
      }
      return dataBinding.getRoot();
   }

   private final void initUI() {
      (this.adapter = new BlockFriendAdapter()).setItems(this.data);
      BlockFriendFragmentBinding dataBinding = this.dataBinding;
      if (dataBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
         throw null;
      }
      RecyclerView recyclerView = dataBinding.recyclerView;
      BlockFriendAdapter adapter = this.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      recyclerView.setAdapter(adapter);
      RecyclerView.Adapter recyclerAdapter = this.adapter;
      if (recyclerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      recyclerAdapter.notifyDataSetChanged();
      BlockFriendAdapter listenerAdapter = this.adapter;
      if (listenerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      // A row's unblock button only opens the confirm dialog; nothing is sent to the server until
      // the user confirms.
      listenerAdapter.setOnUnblockClickListener(new BlockFriendAdapter.OnUnblockClickListener() {
         @Override
         public void onClick(View v, BlockUser item) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(item, "item");
            BlockFriendFragment.this.unblock(item);
         }
      });
   }

   /**
    * Positive-button action: unblocks by the user's id, ignoring the dialog and button index.
    */
   private static final void unblock$lambda$2(BlockFriendFragment this$0, BlockUser $item, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($item, "$item");
      this$0.deleteUserBlock($item.getUserid());
   }

   /**
    * Negative-button action: closes the dialog and changes nothing.
    */
   private static final void unblock$lambda$3(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * Called from the main-thread result handler; requireContext throws if the fragment is no
    * longer attached by then.
    */
   public final void failedToUnblock() {
      AlertUtil util = AlertUtil.INSTANCE;
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      util.getNormAlert(context, R.string.failed_to_unblock_message, R.string.ok).show();
   }

   @Override
   public void onDestroyView() {
      FragmentActivity activity = this.getActivity();
      AppCompatActivity mainActivity;
      if (activity instanceof MainActivity) {
         mainActivity = (MainActivity) activity;
      } else {
         mainActivity = null;
      }
      if (mainActivity != null) {
         ActionBar supportActionBar = mainActivity.getSupportActionBar();
         if (supportActionBar != null) {
            // Puts back the preferences title, which the screen this fragment returns to shows.
            supportActionBar.setTitle(this.getString(R.string.preferences));
         }
      }
      // clear rather than dispose keeps the container usable, so a later onCreateView on this same
      // instance can add new subscriptions.
      compositeDisposable.clear();
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      FragmentActivity activity = this.getActivity();
      AppCompatActivity mainActivity;
      if (activity instanceof MainActivity) {
         mainActivity = (MainActivity) activity;
      } else {
         mainActivity = null;
      }
      if (mainActivity != null) {
         ActionBar supportActionBar = mainActivity.getSupportActionBar();
         if (supportActionBar != null) {
            // Sets this screen's title each time it is resumed, when hosted by MainActivity with
            // an action bar.
            supportActionBar.setTitle(this.getString(R.string.preferences_block_friends));
         }
      }
      super.onResume();
   }

   /**
    * Shows a confirm dialog naming the user, with unblock and cancel buttons; the positive button
    * goes through BlockActionCallback kind 0 to confirmUnblock.
    */
   public final void unblock(BlockUser item) {
      Intrinsics.checkNotNullParameter(item, "item");
      AlertUtil.INSTANCE.getNormConfirm(this.requireContext(),
            this.getString(R.string.confirm_unblock_message, item.getName()), this.getString(R.string.unblock),
            this.getString(R.string.cancel), new BlockActionCallback(this, item, 0),
            (dialog, which) -> unblock$lambda$3(dialog, which)).show();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns a new fragment with no arguments; all its state is built in onCreateView.
       */
      public final BlockFriendFragment newInstance() {
         return new BlockFriendFragment();
      }
   }

    // Static bridges for the Java dispatchers.
    public static Object acceptCase22(Function1 handler, Object item) {
        // Returns whatever the handler returns, for example Unit.INSTANCE from a Unit-returning
        // lambda.
        return handler.invoke(item);
    }

    public static Object applyCase21(Function1 handler, Object item) {
        // Same as acceptCase22: calls the handler once with item and returns its result unchanged.
        return handler.invoke(item);
    }
}
