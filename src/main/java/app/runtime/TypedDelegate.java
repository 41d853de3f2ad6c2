/*
 * Packs many unrelated adapters into one class: an int kind picks the role, and two untyped slots,
 * primary and secondary, hold whatever that role needs. Each interface method casts the slots to
 * the types it expects. Calling a method on an instance built for a different role therefore fails
 * with ClassCastException. The roles are a size-bounded image memory cache with an overflow store,
 * an action-mode callback wrapper, a stack-trace trimmer, task continuations for crash reports and
 * settings, an insets padding listener, bitmap-config resolution under a hardware policy, a lazily
 * built backend registry, a per-lifecycle manager map and a pair of node trackers.
 */
package app.runtime;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.R1_2;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import actionmode.Mode;
import actionmode.ModeCallback;
import arbiter.CollectionArbiter;
import bitmap.BitmapConfigs;
import bitmap.HardwarePolicy;
import bitmap.HardwareSupport;
import bitmap.LimitedHardwarePolicy;
import cache.SecondaryCache;
import callables.TaskCallable;
import collection.SmallMap;
import collectionutils.ArrayUtils;
import collectionutils.MapUtils;
import crash.Closeables;
import crash.CrashController;
import crash.ReportFileFilter;
import delegate.CompatCallback;
import delegate.CompatDelegate;
import delegate.DelegateListener;
import files.FileSystem;
import geometry.InsetsValue;
import hardware.FixedHardwarePolicy;
import holders.ValueHolder;
import image.Extras;
import image.ExtrasReader;
import image.Image;
import image.LoaderOptions;
import insets.Padding;
import insets.PaddingApplier;
import keys.OptionKey;
import manager.LifecycleCallback;
import manager.LifecycleWrapper;
import manager.NodeTracker;
import memory.MemoryEntry;
import memory.MemoryKey;
import memory.MemoryStore;
import memory.MemoryValue;
import menu.MenuModel;
import node.LayoutNode;
import node.NodeSet;
import paint.Painter;
import painter.ImagePainter;
import painter.PainterState;
import parsing.SettingsParser;
import persist.ReportFiles;
import persist.ReportStore;
import pointer.PointerChange;
import pointer.PointerIds;
import request.CachePolicy;
import request.ImageRequest;
import request.RequestKeys;
import request.RequestOptions;
import settings.Settings;
import settings.SettingsController;
import settings.SettingsRequest;
import size.Precision;
import size.Scale;
import size.Size;
import stacktrace.StackTraceTrimmer;
import target.ImageTarget;
import tasks.ChainableTask;
import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskSource;
import trimming.MiddleTrimmer;
import util.ClassTriple;
import util.Threads;
import vector.ObjectVector;
import viewcompat.InsetsListener;
import viewcompat.InsetsRequests;
import viewcompat.ViewAnimator;
import viewcompat.ViewSupport;
import viewcompat.WindowInsetsData;
import workers.SettingsFetcher;
import workers.WorkerQueue;

public final class TypedDelegate implements TaskContinuation, ImageTarget, ModeCallback, StackTraceTrimmer, MemoryStore, InsetsListener {

	/**
	 * Chooses the setup in the first constructor and the branch taken in then and toString; the
	 * other methods never read it.
	 */
	public final int kind;
	/**
	 * Its meaning depends entirely on which constructor built the instance.
	 */
	public Object primary;
	public Object secondary;

	/**
	 * Kind 5 prepares the map that register fills, kind 15 the two trackers used by hasPending and
	 * updateQueue, and kind 18 a 16-slot reference vector with a queue. Kind 13 leaves both slots
	 * null, and any other kind gets two AtomicIntegers.
	 */
	public TypedDelegate(int kind) {
		this.kind = kind;
		switch (kind) {
			case 5:
				this.primary = new AtomicReference();
				this.secondary = new SmallMap();
				break;
			case 13:
				break;
			case 15:
				this.primary = new NodeTracker(6);
				this.secondary = new NodeTracker(6);
				break;
			case 18:
				this.primary = new ObjectVector(new Reference[16]);
				this.secondary = new ReferenceQueue();
				break;
			default:
				this.primary = new AtomicInteger();
				this.secondary = new AtomicInteger();
				break;
		}
	}

	/**
	 * Leaves secondary null, which is what makes loadBackend build its backend map on first use.
	 */
	public TypedDelegate(Context context, int kind) {
		this.kind = kind;
		this.primary = context;
		this.secondary = null;
	}

	/**
	 * Sets kind 0 and leaves primary null.
	 */
	public TypedDelegate(DelegateOwner owner) {
		this.kind = 0;
		this.secondary = owner;
	}

	/**
	 * The second argument goes to secondary and the third to primary, the reverse of the
	 * four-argument form.
	 */
	public TypedDelegate(int kind, Object secondValue, Object firstValue) {
		this.kind = kind;
		this.secondary = secondValue;
		this.primary = firstValue;
	}

	/**
	 * The boolean only distinguishes this overload from the three-argument one and is never read.
	 */
	public TypedDelegate(int kind, Object firstValue, Object secondValue, boolean unused) {
		this.kind = kind;
		this.primary = firstValue;
		this.secondary = secondValue;
	}

	@Override
	public final long currentSize() {
		// The size is whatever the BoundedCache in secondary tracks, so only kind 12 instances
		// answer this.
		return ((BoundedCache) this.secondary).getSize();
	}

	@Override
	public final boolean onActionItemClicked(Mode mode, MenuItem menuItem) {
		return ((ModeCallback) this.primary).onActionItemClicked(mode, menuItem);
	}

	@Override
	public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
		// A trace of 1024 frames or fewer comes back as the very same array.
		if (stackTrace.length <= 1024) {
			return stackTrace;
		}
		StackTraceElement[] trimmed = stackTrace;
		// Trimmers run in array order, and the loop stops as soon as a result is down to 1024
		// frames.
		for (StackTraceTrimmer trimmer : (StackTraceTrimmer[]) this.primary) {
			if (trimmed.length <= 1024) {
				break;
			}
			trimmed = trimmer.trim(stackTrace);
		}
		// The middle trimmer is the last resort; the kind 11 constructor caps it at the same 1024
		// depth, so a 3000-frame trace that no trimmer shortens still ends at that bound.
		if (trimmed.length > 1024) {
			trimmed = ((MiddleTrimmer) this.secondary).trim(trimmed);
		}
		return trimmed;
	}

	@Override
	public final MemoryValue getEntry(MemoryKey key) {
		// Looks only in the in-memory map, not the overflow store; a miss gives null, and a hit is
		// wrapped in a new MemoryValue holding the entry's image and extras.
		MemoryEntry entry = (MemoryEntry) ((LinkedHashMap) ((BoundedCache) this.secondary).entries).get(key);
		return entry != null ? new MemoryValue(entry.image, entry.extras) : null;
	}

	@Override
	public Task then(Object result) throws InterruptedException, ExecutionException, JSONException {
		// Kind 3 treats the result as a Boolean send-or-delete decision for cached crash reports;
		// every other kind treats it as a trigger to fetch and cache settings.
		switch (this.kind) {
			case 3: {
				Boolean enabled = (Boolean) result;
				boolean sendReports = enabled;
				CrashController controller = (CrashController) this.secondary;
				Task task;
				// On a false decision, report files matching REPORT_FILTER are deleted, then the
				// contents of the reports, priority and native directories. listOrEmpty wraps each
				// listFiles call, which returns null for a missing directory. The unsent-handled
				// source is then completed.
				if (!sendReports) {
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
					}
					ReportFileFilter filter = CrashController.REPORT_FILTER;
					for (File file : (List<File>) ReportFiles.listOrEmpty(((File) controller.fileStore.directory).listFiles(filter))) {
						file.delete();
					}
					ReportFiles reportFiles = ((ReportStore) controller.reportManager.store).files;
					ReportStore.deleteFiles(ReportFiles.listOrEmpty(((File) reportFiles.reportsDir).listFiles()));
					ReportStore.deleteFiles(ReportFiles.listOrEmpty(((File) reportFiles.priorityDir).listFiles()));
					ReportStore.deleteFiles(ReportFiles.listOrEmpty(((File) reportFiles.nativeDir).listFiles()));
					controller.unsentHandled.setResult(null);
					task = android.support.v4.media.session.a_2.u(null);
				} else {
					// Level 3 is DEBUG, whereas the delete branch checks level 2, VERBOSE.
					if (Log.isLoggable("FirebaseCrashlytics", 3)) {
						Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
					}
					boolean granted = enabled;
					CollectionArbiter arbiter = controller.collectionArbiter;
					if (!granted) {
						throw new IllegalStateException("An invalid data collection token was used.");
					}
					((TaskSource) arbiter.permissionSource).setResult(null);
					WorkerQueue worker = controller.workers.common;
					ValueHolder continuation = new ValueHolder(this);
					task = ((ChainableTask) this.primary).chain(worker, continuation);
				}
				return task;
			}
			default: {
				// Blocks the calling thread until the fetch submitted to the fetcher's executor
				// finishes; a failure there surfaces as ExecutionException.
				JSONObject settingsJson = (JSONObject) ((SettingsFetcher) this.primary).worker.executor.submit(new TaskCallable(4, this)).get();
				FileWriter writer = null;
				// A null response writes nothing and leaves the pending settings task untouched,
				// yet a completed task is still returned.
				if (settingsJson != null) {
					SettingsController controller = (SettingsController) this.secondary;
					Settings settings = ((SettingsParser) controller.parser).parse(settingsJson);
					long expiresAt = settings.expiresAt;
					ValueHolder cacheFile = (ValueHolder) controller.cacheFile;
					if (Log.isLoggable("FirebaseCrashlytics", 2)) {
						Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
					}
					try {
						// The expiry is added to the JSON before writing, so the cache file
						// carries it. A write failure is only logged, and the parsed settings are
						// still published below.
						settingsJson.put("expires_at", expiresAt);
						File file = (File) cacheFile.file;
						writer = new FileWriter(file);
						writer.write(settingsJson.toString());
						writer.flush();
					} catch (Exception e) {
						Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
					} finally {
						Closeables.closeQuietly(writer, "Failed to close settings writer.");
					}
					SettingsController.logSettings(settingsJson, "Loaded settings: ");
					// The instance identifier from the settings request is remembered in the app's
					// shared preferences file under a fixed key.
					String instanceId = ((SettingsRequest) controller.request).instanceId;
					SharedPreferences.Editor editor = ((Context) controller.context)
							.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
					editor.putString("existing_instance_identifier", instanceId);
					// apply saves asynchronously. The parsed settings are then stored as current
					// before the pending source is completed, so code resumed by that completion
					// already finds them in current.
					editor.apply();
					((AtomicReference) controller.current).set(settings);
					((TaskSource) ((AtomicReference) controller.pending).get()).setResult(settings);
				}
				return android.support.v4.media.session.a_2.u(null);
			}
		}
	}

	@Override
	public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
		// Each call copies the stored initial padding into a fresh object, so the applier can
		// change it without moving the baseline; an initial top of 16 is still 16 on the next
		// insets pass.
		Padding padding = new Padding();
		Padding initial = (Padding) this.secondary;
		padding.start = initial.start;
		padding.top = initial.top;
		padding.end = initial.end;
		padding.bottom = initial.bottom;
		return ((PaddingApplier) this.primary).onApply(view, insets, padding);
	}

	/**
	 * True when either tracker still holds nodes; false only when both are empty.
	 */
	public final boolean hasPending() {
		NodeTracker tracker = (NodeTracker) this.secondary;
		boolean isEmpty = ((NodeSet) tracker.nodes).isEmpty();
		NodeSet nodes = (NodeSet) ((NodeTracker) this.primary).nodes;
		return !(isEmpty && nodes.isEmpty());
	}

	@Override
	public final boolean onCreateActionMode(Mode mode, Menu menu) {
		// Asks the sub-decor to re-apply insets before the wrapped callback builds the mode.
		ViewGroup viewGroup = ((CompatDelegate) this.secondary).subDecor;
		WeakHashMap weakHashMap = ViewSupport.viewCache;
		InsetsRequests.requestApplyInsets(viewGroup);
		return ((ModeCallback) this.primary).onCreateActionMode(mode, menu);
	}

	@Override
	public final void onDestroyActionMode(Mode mode) {
		((ModeCallback) this.primary).onDestroyActionMode(mode);
		CompatDelegate compatDelegate = (CompatDelegate) this.secondary;
		if (compatDelegate.actionModePopup != null) {
			compatDelegate.window.getDecorView().removeCallbacks(compatDelegate.showPopupRunnable);
		}
		// Any fade still running is cancelled first. The new fade to alpha 0 is kept in
		// fadeAnimator so a later call can cancel it in turn.
		if (compatDelegate.actionModeView != null) {
			ViewAnimator running = compatDelegate.fadeAnimator;
			if (running != null) {
				running.cancel();
			}
			ViewAnimator animator = ViewSupport.animate(compatDelegate.actionModeView);
			animator.alpha(0.0f);
			compatDelegate.fadeAnimator = animator;
			animator.setListener(new DelegateListener(2, this));
		}
		// The callback receives the finishing mode before the field is cleared to null.
		CompatCallback callback = compatDelegate.callback;
		if (callback != null) {
			callback.onSupportActionModeFinished(compatDelegate.actionMode);
		}
		compatDelegate.actionMode = null;
		ViewGroup viewGroup = compatDelegate.subDecor;
		WeakHashMap weakHashMap = ViewSupport.viewCache;
		// Insets are requested again once the mode is gone, mirroring the request made in
		// onCreateActionMode.
		InsetsRequests.requestApplyInsets(viewGroup);
		compatDelegate.afterActionModeFinished();
	}

	@Override
	public final boolean onPrepareActionMode(Mode mode, MenuModel menu) {
		return ((ModeCallback) this.primary).onPrepareActionMode(mode, menu);
	}

	@Override
	public final boolean removeEntry(MemoryKey key) {
		// On a hit, the removed entry's size is subtracted and entryRemoved is told there is no
		// replacement; the return value says whether the key was present.
		BoundedCache cache = (BoundedCache) this.secondary;
		Object removed = ((LinkedHashMap) cache.entries).remove(key);
		if (removed != null) {
			cache.size = cache.getSize() - cache.sizeOf(key, removed);
			cache.entryRemoved(key, removed, null);
		}
		return removed != null;
	}

	@Override
	public final void clear() {
		((BoundedCache) this.secondary).trimToSize(-1L);
	}

	@Override
	public final void trimToSize(long maxSize) {
		((BoundedCache) this.secondary).trimToSize(maxSize);
	}

	@Override
	public final void putEntry(MemoryKey key, Image image, Map extras, long size) {
		BoundedCache cache = (BoundedCache) this.secondary;
		long maxSize = cache.maxSize;
		LinkedHashMap entries = (LinkedHashMap) cache.entries;
		// An entry that fits is added first and its size counted. Any replaced entry is then
		// subtracted and reported before trimming: with a total of 90, adding 30 in place of 20
		// leaves 100, within a maximum of 100.
		if (size <= maxSize) {
			MemoryEntry entry = new MemoryEntry(image, extras, size);
			Object previous = entries.put(key, entry);
			cache.size = cache.getSize() + cache.sizeOf(key, entry);
			if (previous != null) {
				cache.size = cache.getSize() - cache.sizeOf(key, previous);
				cache.entryRemoved(key, previous, entry);
			}
			cache.trimToSize(cache.maxSize);
			return;
		}
		// An entry larger than the whole cache first removes any old entry under the same key, so
		// a stale image cannot be served. It is then handed to the overflow store in primary.
		Object removed = entries.remove(key);
		if (removed != null) {
			cache.size = cache.getSize() - cache.sizeOf(key, removed);
			cache.entryRemoved(key, removed, null);
		}
		((SecondaryCache) this.primary).store(key, image, extras, size);
	}

	/**
	 * Scans the list linearly for the first change whose id matches via PointerIds.same and
	 * returns its pressed flag; no match gives false.
	 */
	public final boolean hasEntryFor(long pointerId) {
		List list = (List) ((R1_2) this.secondary).D;
		int size = list.size();
		boolean pressed = false;
		Object found;
		int index = 0;
		while (true) {
			if (index >= size) {
				found = null;
				break;
			}
			found = list.get(index);
			if (PointerIds.same(((PointerChange) found).id, pointerId)) {
				break;
			}
			index++;
		}
		PointerChange change = (PointerChange) found;
		if (change != null) {
			pressed = change.pressed;
		}
		return pressed;
	}

	/**
	 * configValid is 0 when the request has transformations and its config is not in SUPPORTED.
	 * hardwareValid is 0 when c_2.s accepts the config and either ALLOW_HARDWARE is false or the
	 * policy rejects the size. Either 0 forces ARGB_8888.
	 */
	public RequestOptions set(ImageRequest request, Size size) {
		Context context = request.context;
		OptionKey configKey = RequestKeys.BITMAP_CONFIG;
		Bitmap.Config config = (Bitmap.Config) ExtrasReader.fromRequest(request, configKey);
		OptionKey rgb565Key = RequestKeys.ALLOW_RGB565;
		boolean allowRgb565 = (Boolean) ExtrasReader.fromRequest(request, rgb565Key);
		OptionKey transformationsKey = RequestKeys.TRANSFORMATIONS;
		boolean noTransformations = ((List) ExtrasReader.fromRequest(request, transformationsKey)).isEmpty();
		boolean useRgb565 = false;
		int configValid = !noTransformations
				&& !ArrayUtils.contains(BitmapConfigs.SUPPORTED, (Bitmap.Config) ExtrasReader.fromRequest(request, configKey)) ? 0 : 1;
		int hardwareValid = com.bumptech.glide.c_2.s((Bitmap.Config) ExtrasReader.fromRequest(request, configKey))
				&& (com.bumptech.glide.c_2.s((Bitmap.Config) ExtrasReader.fromRequest(request, configKey))
				&& !((Boolean) ExtrasReader.fromRequest(request, RequestKeys.ALLOW_HARDWARE)).booleanValue()
				|| !((HardwarePolicy) this.secondary).isAllowedFor(size)) ? 0 : 1;
		if (configValid == 0 || hardwareValid == 0) {
			config = Bitmap.Config.ARGB_8888;
		}
		// RGB565 is chosen only when allowed, with no transformations and a config other than
		// ALPHA_8; for example, allowed with no transformations and ARGB_8888 gives true.
		if (allowRgb565 && ((List) ExtrasReader.fromRequest(request, transformationsKey)).isEmpty() && config != Bitmap.Config.ALPHA_8) {
			useRgb565 = true;
		}
		Map defaultValues = request.defaults.extras.values;
		Map requestValues = request.extras.values;
		// Defaults go in first and request extras over them, so the request wins on any shared
		// key.
		Map merged = new LinkedHashMap(defaultValues);
		merged.putAll(requestValues);
		Map options = MapUtils.toMutableMap(merged);
		// The config key is written only when the resolved config differs from what the request
		// reads; a null config removes the key.
		if (config != ((Bitmap.Config) ExtrasReader.fromRequest(request, configKey))) {
			if (config != null) {
				options.put(configKey, config);
			} else {
				options.remove(configKey);
			}
		}
		if (useRgb565 != ((Boolean) ExtrasReader.fromRequest(request, rgb565Key)).booleanValue()) {
			options.put(rgb565Key, Boolean.valueOf(useRgb565));
		}
		// Every field except the extras and the given size is copied unchanged from the request.
		Extras extras = new Extras(com.bumptech.glide.d_2.C(options));
		CachePolicy diskCachePolicy = request.diskCachePolicy;
		CachePolicy networkCachePolicy = request.networkCachePolicy;
		Scale scale = request.scale;
		Precision precision = request.precision;
		String diskCacheKey = request.diskCacheKey;
		FileSystem fileSystem = request.fileSystem;
		CachePolicy memoryCachePolicy = request.memoryCachePolicy;
		return new RequestOptions(context, size, scale, precision, diskCacheKey, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy, extras);
	}

	public RequestOptions withSoftwareConfig(RequestOptions options) {
		boolean changed;
		Extras extras;
		// Only when c_2.s accepts the current config and the policy disallows it is the config
		// swapped for ARGB_8888. Otherwise the same options instance is returned untouched.
		if (com.bumptech.glide.c_2.s((Bitmap.Config) ExtrasReader.fromOptions(options, RequestKeys.BITMAP_CONFIG)) && !((HardwarePolicy) this.secondary).isAllowed()) {
			Extras current = options.extras;
			Map values = MapUtils.toMutableMap(current.values);
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
			if (config != null) {
				values.put(RequestKeys.BITMAP_CONFIG, config);
			} else {
				values.remove(RequestKeys.BITMAP_CONFIG);
			}
			extras = new Extras(com.bumptech.glide.d_2.C(values));
			changed = true;
		} else {
			changed = false;
			extras = options.extras;
		}
		if (changed) {
			CachePolicy diskCachePolicy = options.diskCachePolicy;
			CachePolicy networkCachePolicy = options.networkCachePolicy;
			Context context = options.context;
			Size size = options.size;
			Scale scale = options.scale;
			Precision precision = options.precision;
			String diskCacheKey = options.diskCacheKey;
			FileSystem fileSystem = options.fileSystem;
			CachePolicy memoryCachePolicy = options.memoryCachePolicy;
			return new RequestOptions(context, size, scale, precision, diskCacheKey, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy, extras);
		}
		return options;
	}

	public void register(Class first, Class second, Class third, List list) {
		// Locks on the map itself so concurrent registrations don't interleave; the key keeps the
		// three classes in the given order.
		synchronized (((SmallMap) this.secondary)) {
			((SmallMap) this.secondary).put(new ClassTriple(first, second, third), list);
		}
	}

	@Override
	public void updateRequest(Image image) {
		ImagePainter painter = (ImagePainter) this.secondary;
		// A null image yields a null painter, but the painter state is replaced in both cases.
		Painter result = image != null ? com.bumptech.glide.f_2.f(image, ((ImageRequest) this.primary).context, painter.renderHint) : null;
		ImagePainter.updateState(painter, new PainterState(result));
	}

	public CctBackendFactory loadBackend(String name) {
		// The map is built on the first call and cached in secondary; later calls reuse it even
		// when it is empty.
		if (((Map) this.secondary) == null) {
			Context context = (Context) this.primary;
			BaseBundle bundle;
			try {
				PackageManager packageManager = context.getPackageManager();
				if (packageManager == null) {
					Log.w("BackendRegistry", "Context has no PackageManager.");
					bundle = null;
				} else {
					// Flag 128 is PackageManager.GET_META_DATA, which makes the service's metaData
					// bundle available.
					ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) TransportBackendDiscovery.class), 128);
					if (serviceInfo == null) {
						Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
						bundle = null;
					} else {
						bundle = serviceInfo.metaData;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.w("BackendRegistry", "Application info not found.");
				bundle = null;
			}
			Map backends;
			if (bundle == null) {
				Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
				backends = Collections.emptyMap();
			} else {
				HashMap found = new HashMap();
				for (String key : bundle.keySet()) {
					Object value = bundle.get(key);
					// Only string values under keys starting with "backend:" count. Each
					// comma-separated part is trimmed and blanks are skipped. Every name maps to
					// the key with its 8-character prefix cut, so "backend:x.F" with value "a, b"
					// gives a and b both mapping to x.F.
					if (value instanceof String && key.startsWith("backend:")) {
						for (String part : ((String) value).split(",", -1)) {
							String trimmed = part.trim();
							if (!trimmed.isEmpty()) {
								found.put(trimmed, key.substring(8));
							}
						}
					}
				}
				backends = found;
			}
			this.secondary = backends;
		}
		// An unknown name gives null; a known one is loaded by name, must subclass
		// CctBackendFactory and have a no-argument constructor, and any reflection failure is
		// logged and gives null.
		String className = (String) ((Map) this.secondary).get(name);
		if (className == null) {
			return null;
		}
		try {
			return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
		} catch (ClassNotFoundException e) {
			Log.w("BackendRegistry", "Class " + className + " is not found.", e);
			return null;
		} catch (IllegalAccessException | InstantiationException e) {
			Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
			return null;
		} catch (NoSuchMethodException | InvocationTargetException e) {
			Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
			return null;
		}
	}

	public com.bumptech.glide.n_2 getRequestManager(Context context, com.bumptech.glide.b_2 glide, androidx.lifecycle.p_2 lifecycle, androidx.fragment.app.j0_2 fragmentManager, boolean start) {
		// Must run on the main thread. Managers are kept one per lifecycle, and only a newly
		// created manager gets the start call; an existing one is returned as is.
		Threads.assertMainThread();
		Threads.assertMainThread();
		HashMap managers = (HashMap) this.primary;
		com.bumptech.glide.n_2 manager = (com.bumptech.glide.n_2) managers.get(lifecycle);
		if (manager == null) {
			LifecycleWrapper wrapper = new LifecycleWrapper(lifecycle);
			FragmentTreeNode treeNode = new FragmentTreeNode(this, fragmentManager);
			manager = new com.bumptech.glide.n_2(glide, wrapper, treeNode, context);
			managers.put(lifecycle, manager);
			wrapper.addListener(new LifecycleCallback(this, lifecycle));
			if (start) {
				manager.j();
			}
		}
		return manager;
	}

	@Override
	public String toString() {
		switch (this.kind) {
			case 8:
				// Kind 8 prints the lower and upper insets stored by the bounds constructor.
				return "Bounds{lower=" + ((InsetsValue) this.primary) + " upper=" + ((InsetsValue) this.secondary) + "}";
			default:
				return super.toString();
		}
	}

	/**
	 * With force, the node goes into both trackers. Otherwise a node found and removed from
	 * tracked is dropped, and only an untracked node joins pending.
	 */
	public void updateQueue(LayoutNode node, boolean force) {
		NodeTracker pending = (NodeTracker) this.secondary;
		NodeTracker tracked = (NodeTracker) this.primary;
		if (force) {
			tracked.add(node);
		} else if (tracked.remove(node)) {
			return;
		}
		pending.add(node);
	}

	/**
	 * Starts kind 2 with an empty lifecycle-to-manager map that getRequestManager fills.
	 */
	public TypedDelegate(ManagerFactory factory) {
		this.kind = 2;
		this.primary = new HashMap();
		this.secondary = factory;
	}

	public TypedDelegate(WindowInsetsAnimation.Bounds bounds) {
		this.kind = 8;
		// Lower bound goes in primary and upper in secondary, the order toString prints them.
		this.primary = InsetsValue.of(bounds.getLowerBound());
		this.secondary = InsetsValue.of(bounds.getUpperBound());
	}

	/**
	 * The cache gets this instance as a back-reference, and the overflow store in primary takes
	 * entries larger than maxSize.
	 */
	public TypedDelegate(long maxSize, SecondaryCache overflow) {
		this.kind = 12;
		this.primary = overflow;
		this.secondary = new BoundedCache(maxSize, this);
	}

	public TypedDelegate(LoaderOptions options) {
		this.kind = 17;
		this.primary = options;
		// SDK 26 or 27 with hardware available gets LimitedHardwarePolicy, and 28 or later gets a
		// fixed allow. Below 26, or with hardware unavailable, the policy is a fixed deny.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 26) {
			if (!HardwareSupport.UNAVAILABLE) {
				if (!(sdk == 26 || sdk == 27)) {
					this.secondary = new FixedHardwarePolicy(true);
					return;
				}
				this.secondary = new LimitedHardwarePolicy();
				return;
			}
		} else {
			boolean unavailable = HardwareSupport.UNAVAILABLE;
		}
		this.secondary = new FixedHardwarePolicy(false);
	}

	/**
	 * The trimmers are kept as given, and the fallback middle trimmer uses the same 1024-frame
	 * limit that trim checks.
	 */
	public TypedDelegate(StackTraceTrimmer[] trimmers) {
		this.kind = 11;
		this.primary = trimmers;
		MiddleTrimmer middleTrimmer = new MiddleTrimmer();
		middleTrimmer.maxDepth = 1024;
		this.secondary = middleTrimmer;
	}
}
