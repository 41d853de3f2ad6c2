/*
 * Static helpers with no shared state: null assertions, small integer mappings, string and builder
 * concatenation, a Hashtable marker insert used by Environment, and thin wrappers over Android
 * ViewModelProvider, Bouncy Castle sequences and Gson. Each method stands alone and none needs
 * another called first.
 */
package com.soltato.jcaos;

import android.os.Parcelable;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import com.google.gson.Gson;

import java.security.PrivateKey;
import java.util.Hashtable;

public abstract class MiscUtils
{
  /**
   * Throws ClassCastException for any non-null argument, so it passes only when given null;
   * assertNull below does the same for any Object.
   */
  public static void assertNullParcelable(Parcelable paramParcelable)
  {
    if (paramParcelable != null)
      throw new ClassCastException();
  }

  public static void assertNull(Object paramObject) {
    if (paramObject != null)
      throw new ClassCastException();
  }

  /**
   * Maps 0..4 to 1..5, so 2 gives 3. Any other value, negative or above 4, gives 0. mapIndexTwo
   * and mapIndexThree behave the same way.
   */
  public static int mapIndexOne(int paramInt) {
    switch (paramInt)
    {
    case 0:
      return 1;
    case 1:
      return 2;
    case 2:
      return 3;
    case 3:
      return 4;
    case 4:
      return 5;
    }

    return 0;
  }

  public static int mapIndexTwo(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      return 1;
    case 1:
      return 2;
    case 2:
      return 3;
    case 3:
      return 4;
    case 4:
      return 5;
    }

    return 0;
  }

  public static int mapIndexThree(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      return 1;
    case 1:
      return 2;
    case 2:
      return 3;
    case 3:
      return 4;
    case 4:
      return 5;
    }

    return 0;
  }

  /**
   * Returns 1, 2 and 3 unchanged, and 4 leaves the switch to reach the final return of 4. Any
   * other value executes throw null, which raises NullPointerException.
   */
  public static int toPlacement(int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw null;
    case 1:
      return 1;
    case 2:
      return 2;
    case 3:
      return 3;
    case 4:
    }

    return 4;
  }

  /**
   * 1, 2 and 3 give false, and 4 and 5 fall out of the switch to true. Any other value raises
   * NullPointerException through throw null.
   */
  public static boolean isFinalState(int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw null;
    case 1:
    case 2:
    case 3:
      return false;
    case 4:
    case 5:
    }

    return true;
  }

  public static int sumOfFour(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    return paramInt1 + paramInt2 + paramInt3 + paramInt4;
  }

  /**
   * Appends the element at index paramInt1 to the vector. The returned sum paramInt2 + paramInt3
   * does not depend on that append.
   */
  public static int addObjectAt(ASN1Sequence paramASN1Sequence, int paramInt1, ASN1EncodableVector paramASN1EncodableVector, int paramInt2, int paramInt3)
  {
    paramASN1EncodableVector.add(paramASN1Sequence.getObjectAt(paramInt1));
    return paramInt2 + paramInt3;
  }

  /**
   * Searches the key's lower-cased toString text, but paramString is not lower-cased, so a term
   * such as "RSA" is never found. Returns -1 when absent.
   */
  public static int indexOfInKey(PrivateKey paramPrivateKey, String paramString) {
    return paramPrivateKey.toString().toLowerCase().indexOf(paramString);
  }

  /**
   * Kotlin's Intrinsics checks paramCheckedExtras for null, naming it paramString in the
   * exception. The provider is then built from the other three arguments; paramCheckedExtras
   * itself is not passed on.
   */
  public static ViewModelProvider newBinding(CreationExtras paramCheckedExtras, String paramString, ViewModelStore paramStore, ViewModelProvider.Factory paramFactory, CreationExtras paramExtras) {
    Intrinsics.checkNotNullParameter(paramCheckedExtras, paramString);
    return new ViewModelProvider(paramStore, paramFactory, paramExtras);
  }
  /**
   * A new default Gson is created on every call to parse the text into paramClass.
   */
  public static <T> T fromJsonString(Class<T> paramClass, String paramString) {
    return new Gson().fromJson(paramString, paramClass);
  }

  public static String appendInt(int paramInt, String paramString) {
    return new StringBuilder(paramString).append(paramInt).toString();
  }

  /**
   * Version and CmpVersion assemble their banners with this. A null argument is appended as the
   * text "null".
   */
  public static String concat2(String paramString1, String paramString2) {
    return new StringBuffer().append(paramString1).append(paramString2).toString();
  }

  /**
   * Unlike concat2, a null first argument throws NullPointerException from the StringBuffer
   * constructor.
   */
  public static String concat3(String paramString1, String paramString2, String paramString3) {
    return new StringBuffer(paramString1).append(paramString2).append(paramString3).toString();
  }

  /**
   * Mutates the caller's builder: 7 and ';' add "7;" to its end. The whole contents are returned.
   */
  public static String appendIntAndChar(StringBuilder paramStringBuilder, int paramInt, char paramChar) {
    paramStringBuilder.append(paramInt);
    paramStringBuilder.append(paramChar);
    return paramStringBuilder.toString();
  }

  /**
   * Puts paramString before the builder's text, so "ab" and a builder holding "cd" give "abcd";
   * the builder itself is left unchanged.
   */
  public static String prependTo(StringBuilder paramStringBuilder, String paramString) {
    return new StringBuilder(paramString).append((Object)paramStringBuilder).toString();
  }

  public static StringBuilder newBuilder3(String paramString1, String paramString2, String paramString3) {
    return new StringBuilder(paramString1).append(paramString2).append(paramString3);
  }

  public static StringBuilder newBuilder5(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
    return new StringBuilder(paramString1).append(paramString2).append(paramString3).append(paramString4).append(paramString5);
  }

  /**
   * Boxes paramInt under paramString, replacing any earlier value for that key. Hashtable throws
   * NullPointerException for a null key.
   */
  public static void putIntValue(int paramInt, Hashtable paramHashtable, String paramString) {
    paramHashtable.put(paramString, new Integer(paramInt));
  }
}
