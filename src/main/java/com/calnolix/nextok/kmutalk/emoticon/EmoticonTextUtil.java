/*
 * Shows emoticons inside text as image spans laid over /name/ tokens. A constructed instance
 * registers itself as a TextWatcher on its EditText, though its watcher callbacks do nothing.
 * insert puts a token at the selection and covers it with an image read from a file path. The
 * companion's replaceEmoticon scans a whole message instead and takes drawables from the
 * EmoticonUtil singleton's small emoticon map, so that map must be loaded for images to appear.
 */
package com.calnolix.nextok.kmutalk.emoticon;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class EmoticonTextUtil implements TextWatcher {
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  public static final int $stable = 8;

  private final EditText mEditor;
  private final ArrayList<ImageSpan> mEmoticonsToRemove = new ArrayList();

  public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
    Intrinsics.checkNotNullParameter(s, "s");
  }

  public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
    Intrinsics.checkNotNullParameter(s, "s");
  }

  public void afterTextChanged(@NotNull Editable editable) {
    Intrinsics.checkNotNullParameter(editable, "editable");
  }

  public final void insert(String name, String realName) {
    // realName is used as a file path; when the file cannot be decoded the result is null and the
    // text is left unchanged.
    Drawable drawable = Drawable.createFromPath(realName);

    if(drawable == null) {

    } else {

      if(name == null || name.length() == 0) {

      } else {

        String addEmoticon = "/" + name + "/";

        // Square bounds 10 pixels larger than the editor's text size, for example 30 by 30 for a
        // 20 pixel font.
        drawable.setBounds(0, 0, (int) mEditor.getTextSize() + 10, (int) mEditor.getTextSize() + 10);
        // 1: ImageSpan.ALIGN_BASELINE
        ImageSpan span = new ImageSpan(drawable, 1);

        // Min and max order the ends whatever direction the selection was made in, and the clamp
        // covers a selection of -1. Example: "abc" with the caret at 1 becomes "a/x/bc" for name
        // x, with the span over 1 to 4.
        int start = Math.max(Math.min(mEditor.getSelectionStart(), mEditor.getSelectionEnd()), 0);
        int end = Math.max(Math.max(mEditor.getSelectionStart(), mEditor.getSelectionEnd()), 0);
        Editable editable = mEditor.getEditableText();
        editable.replace(start, end, addEmoticon);
        // 33: Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        editable.setSpan(span, start, start + addEmoticon.length(), 33);
      }
    }

  }

  public EmoticonTextUtil(@NotNull EditText mEditor) {
    Intrinsics.checkNotNullParameter(mEditor, "mEditor");

    this.mEditor = mEditor;
    mEditor.addTextChangedListener(this);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NotNull
    public final SpannableStringBuilder replaceEmoticon(@NotNull Context context, @NotNull String msg, int emoticonSize) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(msg, "msg");

      SpannableStringBuilder builder = new SpannableStringBuilder(msg);
      int startIndex;
      int endIndex = -1;

      // each emoticon is written as /name/; search resumes after the closing slash
      while(true) {
        // Example: "hi /smile/ ok" finds slashes at 3 and 9, key "smile", span 3 to 10; in
        // "a/b/c/d" the pair 1 and 3 gives key "b", and the slash at 5 has no closing slash, so
        // the loop stops.
        startIndex = StringsKt.indexOf((CharSequence) msg, '/', endIndex + 1, false);
        if(startIndex == -1) {
          break;
        }

        endIndex = StringsKt.indexOf((CharSequence) msg, '/', startIndex + 1, false);
        if(endIndex == -1) {
          break;
        }

        String key = msg.substring(startIndex + 1, endIndex);
        Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
        Log.d("EmoticonTextUtil", startIndex + ", " + endIndex + ", " + key);
        Drawable drawable = EmoticonUtil.Companion.getInstance(context).getSmallEmoticonDrawable(key);
        // Keys without a drawable stay as plain text, and endIndex still advances, so their
        // closing slash is never reused as the next opening one.
        if(drawable != null) {
          drawable.setBounds(0, 0, emoticonSize, emoticonSize);
          builder.setSpan(new ImageSpan(drawable), startIndex, endIndex + 1, 33);
        }
      }

      return builder;
    }
  }
}
