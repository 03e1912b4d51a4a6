/*
 * Static helpers that each forward their argument to one platform or library call, so callers get
 * a stream, a title margin reset, an Optional unwrap, a map lookup or a locale in a single step.
 */
package app.rss;

import android.os.LocaleList;
import android.widget.Toolbar;

import net.milefen.SizedPools;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import q5.j_2;
import q5.p_2;

public abstract class AndroidCompat {
	public static Spliterator spliteratorOf(p_2 nodes) {
		// The spliterator has unknown size and reports ordered, non-null and distinct elements.
		return Spliterators.spliteratorUnknownSize(nodes, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.DISTINCT);
	}
	public static Stream streamOf(Spliterator spliterator) {
		return StreamSupport.stream(spliterator, false);
	}
	public static void clearTitleMargin(Toolbar bar) {
		bar.setTitleMarginStart(0);
	}
	public static Object orElseNull(Optional optional) {
		return optional.orElse(null);
	}
	public static Object getOrComputeIfAbsent(Map map, j_2 key) {
		// SizedPools.largePool acts as the mapping function, so it runs only when the key is
		// absent and its result is stored.
		return map.computeIfAbsent(key, SizedPools.largePool);
	}
	public static Locale firstLocale(LocaleList list) {
		return list.get(0);
	}
}
