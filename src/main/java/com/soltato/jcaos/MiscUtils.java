package com.soltato.jcaos;

import M4.c_2;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;

import binding.ModelBinding;

import checks.NullChecks;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.google.android.gms.internal.measurement.A2_2;
import com.google.gson.Gson;
import com.calnolix.nextok.kmutalk.eventbus.EventBus$Companion$subscribe$1;
import com.calnolix.nextok.kmutalk.eventbus.EventBus$sam$i$io_reactivex_functions_Predicate$0;

import errors.UnexpectedBranchException;

import events.EventStream;

import extras.BindingExtras;

import geometry.ExcludedNameTree;
import geometry.RadiusPair;

import graphics.DrawingSurface;
import graphics.NativeShapePath;
import graphics.ShapePath;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import layout.IntrinsicScope;
import layout.LayoutPolicy;
import layout.MeasurableItem;
import layout.ScopeAdapter;

import reactive.FilteredStream;

import t0.k;

import x.f_2;

public abstract class MiscUtils
{
  public static void assertNullParcelable(Parcelable paramParcelable)
  {
    if (paramParcelable != null)
      throw new ClassCastException();
  }

  public static void assertNullMeasurement(A2_2 paramMeasurement)
  {
    if (paramMeasurement != null)
      throw new ClassCastException();
  }

  public static void assertNull(Object paramObject) {
    if (paramObject != null)
      throw new ClassCastException();
  }

  public static int minIntrinsicWidth(LayoutPolicy paramPolicy, IntrinsicScope paramScope, List paramList, int paramInt)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      MeasurableItem localMeasurable = (MeasurableItem)paramList.get(j);
      localArrayList.add(new k(localMeasurable, 2, 2, 0));
    }
    long l = c_2.packConstraints(paramInt, 0, 13);
    return paramPolicy.measure(new ScopeAdapter(paramScope, paramScope.getLayoutDirection()), localArrayList, l).getWidth();
  }

  public static int minIntrinsicHeight(LayoutPolicy paramPolicy, IntrinsicScope paramScope, List paramList, int paramInt)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      MeasurableItem localMeasurable = (MeasurableItem)paramList.get(j);
      localArrayList.add(new k(localMeasurable, 2, 1, 0));
    }
    long l = c_2.packConstraints(0, paramInt, 7);
    return paramPolicy.measure(new ScopeAdapter(paramScope, paramScope.getLayoutDirection()), localArrayList, l).getHeight();
  }

  public static int maxIntrinsicWidth(LayoutPolicy paramPolicy, IntrinsicScope paramScope, List paramList, int paramInt)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      MeasurableItem localMeasurable = (MeasurableItem)paramList.get(j);
      localArrayList.add(new k(localMeasurable, 1, 2, 0));
    }
    long l = c_2.packConstraints(paramInt, 0, 13);
    return paramPolicy.measure(new ScopeAdapter(paramScope, paramScope.getLayoutDirection()), localArrayList, l).getWidth();
  }

  public static int maxIntrinsicHeight(LayoutPolicy paramPolicy, IntrinsicScope paramScope, List paramList, int paramInt)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      MeasurableItem localMeasurable = (MeasurableItem)paramList.get(j);
      localArrayList.add(new k(localMeasurable, 1, 1, 0));
    }
    long l = c_2.packConstraints(0, paramInt, 7);
    return paramPolicy.measure(new ScopeAdapter(paramScope, paramScope.getLayoutDirection()), localArrayList, l).getHeight();
  }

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

  public static void addRoundRectPath(ShapePath paramPath, ExcludedNameTree paramRect)
  {
    NativeShapePath localPath = (NativeShapePath)paramPath;

    if (localPath.bounds == null) localPath.bounds = new RectF();
    RectF localRectF = localPath.bounds;
    NullChecks.checkNotNull(localRectF);
    localRectF.set(paramRect.left, paramRect.top, paramRect.right, paramRect.bottom);

    if (localPath.radii == null) localPath.radii = new float[8];
    float[] arrayOfFloat = localPath.radii;
    NullChecks.checkNotNull(arrayOfFloat);
    long l = paramRect.topLeftRadius;
    arrayOfFloat[0] = RadiusPair.getX(l);
    arrayOfFloat[1] = RadiusPair.getY(l);
    l = paramRect.topRightRadius;
    arrayOfFloat[2] = RadiusPair.getX(l);
    arrayOfFloat[3] = RadiusPair.getY(l);
    l = paramRect.bottomRightRadius;
    arrayOfFloat[4] = RadiusPair.getX(l);
    arrayOfFloat[5] = RadiusPair.getY(l);
    l = paramRect.bottomLeftRadius;
    arrayOfFloat[6] = RadiusPair.getX(l);
    arrayOfFloat[7] = RadiusPair.getY(l);

    RectF localRectF2 = localPath.bounds;
    NullChecks.checkNotNull(localRectF2);

    float[] arrayOfFloat2 = localPath.radii;
    NullChecks.checkNotNull(arrayOfFloat2);

    Path.Direction localDirection;
    int i = f_2.ordinalOf(1);
    switch (i) { case 0:
      localDirection = Path.Direction.CCW; break;
    case 1:
      localDirection = Path.Direction.CW; break;
    default:
      throw new UnexpectedBranchException(0);
    }

    localPath.path.addRoundRect(localRectF2, arrayOfFloat2, localDirection);
  }
  public static void measureChild(DrawingSurface paramSurface, ShapePath paramPath) {
    paramSurface.applyPath(paramPath, 1);
  }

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

  public static int addObjectAt(ASN1Sequence paramASN1Sequence, int paramInt1, ASN1EncodableVector paramASN1EncodableVector, int paramInt2, int paramInt3)
  {
    paramASN1EncodableVector.add(paramASN1Sequence.getObjectAt(paramInt1));
    return paramInt2 + paramInt3;
  }

  public static int indexOfInKey(PrivateKey paramPrivateKey, String paramString) {
    return paramPrivateKey.toString().toLowerCase().indexOf(paramString);
  }

  public static ModelBinding newBinding(BindingExtras paramCheckedExtras, String paramString, b0_2 paramStore, a0_2 paramFactory, BindingExtras paramExtras) {
    NullChecks.checkParameterNotNull(paramCheckedExtras, paramString);
    return new ModelBinding(paramStore, paramFactory, paramExtras);
  }
  public static FilteredStream filterEvents(EventBus$Companion$subscribe$1 paramSubscription, EventStream paramStream) {
    return paramStream.filter(new EventBus$sam$i$io_reactivex_functions_Predicate$0(paramSubscription));
  }

  public static Object fromJsonString(Class paramClass, String paramString) {
    return new Gson().fromJson(paramString, paramClass);
  }

  public static String appendInt(int paramInt, String paramString) {
    return new StringBuilder(paramString).append(paramInt).toString();
  }

  public static String concat2(String paramString1, String paramString2) {
    return new StringBuffer().append(paramString1).append(paramString2).toString();
  }

  public static String concat3(String paramString1, String paramString2, String paramString3) {
    return new StringBuffer(paramString1).append(paramString2).append(paramString3).toString();
  }

  public static String appendIntAndChar(StringBuilder paramStringBuilder, int paramInt, char paramChar) {
    paramStringBuilder.append(paramInt);
    paramStringBuilder.append(paramChar);
    return paramStringBuilder.toString();
  }

  public static String prependTo(StringBuilder paramStringBuilder, String paramString) {
    return new StringBuilder(paramString).append((Object)paramStringBuilder).toString();
  }

  public static StringBuilder newBuilder3(String paramString1, String paramString2, String paramString3) {
    return new StringBuilder(paramString1).append(paramString2).append(paramString3);
  }

  public static StringBuilder newBuilder5(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
    return new StringBuilder(paramString1).append(paramString2).append(paramString3).append(paramString4).append(paramString5);
  }

  public static void validateValues(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    a.a_2.validate(paramInt1);
    a.a_2.validate(paramInt2);
    a.a_2.validate(paramInt3);
    a.a_2.validate(paramInt4);
    a.a_2.validate(paramInt5);
  }

  public static void putIntValue(int paramInt, Hashtable paramHashtable, String paramString) {
    paramHashtable.put(paramString, new Integer(paramInt));
  }
}
