/*
 * Packs many small callbacks into one class. Each instance holds a primary and a secondary object
 * plus a kind, and each interface method casts those two objects to the types it expects. Methods
 * with several behaviours switch on kind and the rest ignore it, so an instance only makes sense
 * for the method its kind and objects were built for. The work covered includes writing sentry-*
 * entries, deleting and reloading stored events with their metadata, turning a bitmap into RGBA
 * bytes for native code, tagging scopes, reading device facts and timing component creation.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import io.sentry.a6;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.h1_2;
import io.sentry.k3_2;
import io.sentry.m3;
import io.sentry.p3_2;
import io.sentry.protocol.t_2;
import io.sentry.s1_2;
import io.sentry.t5;
import io.sentry.w0_2;
import io.sentry.y1_2;
import io.sentry.z1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import w0.p_2;

import xyz.welnetec.connect.sdk.NTConnect;

public final class ConnectDispatcher
    implements ResultCallback, p3_2, s1_2, m3, k3_2, w0.d_2, w0.a_2, a1.f, y.b_2, x.g_2
{
    
    /**
     * Selects the branch in b, c, d and f; Q, a, accept, e, h and apply ignore it.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ConnectDispatcher(Object primary, Object secondary, int kind) {
    	this.kind = kind;
    	this.primary = primary;
    	this.secondary = secondary;
    }

    /**
     * Forwards secondary, cast to Intent, to primary's a method; the task argument is not read.
     */
    @Override
    public void Q(p_2 task) {
        ((s1.i_2) this.primary).a((Intent) this.secondary);
    }

    @Override
    public void a(b2.g_2 holder) {
        w0_2 scope = (w0_2) this.primary;
        t5 options = (t5) this.secondary;
        io.sentry.d_2 baggage = (io.sentry.d_2) holder.d_3;

        // Entries are written only while flag e is set, and e is cleared at the end, so a second
        // call on the same holder writes nothing. The replay id is added only when it differs from
        // t_2.b, and transaction and sampled are written with null values.
        if (baggage.e) {
            b2.g_2 propagationContext = scope.H();
            t_2 replayId = scope.j();
            baggage.b("sentry-trace_id", ((t_2) propagationContext.b).toString());
            baggage.b("sentry-public_key", options.retrieveParsedDsn().b);
            baggage.b("sentry-release", options.getRelease());
            baggage.b("sentry-environment", options.getEnvironment());
            if (!t_2.b.equals(replayId)) {
                baggage.b("sentry-replay_id", replayId.toString());
            }
            baggage.b("sentry-transaction", null);
            if (baggage.e) {
                baggage.c = null;
            }
            baggage.b("sentry-sampled", null);
            baggage.e = false;
        }
    }

	/**
	 * Kind 15 deletes events by id; any other kind records a count per key against INVALID_PAYLOD.
	 * Both return null.
	 */
	@Override
	public Object b() {
		
        switch (this.kind) {
        case 15: {
    		w.g_2 uploader = (w.g_2) this.primary;
    		Iterable eventIds = (Iterable) this.secondary;

            x.i_2 store = (x.i_2) uploader.c;

            store.getClass();
            // An empty id collection skips the statement entirely, so no query with an empty id
            // list is built.
            if(eventIds.iterator().hasNext())
            {
                String TABLE_EVENTS = "events";
                // The text returned by x.i_2.q(eventIds) is concatenated directly after " WHERE
                // _id in ".
                String query =
                    "DELETE FROM " +
                    TABLE_EVENTS +
                    " WHERE _id in " +
                    x.i_2.q(eventIds);
                   	        
                SQLiteDatabase database = store.c();
                        	
                android.database.sqlite.SQLiteStatement statement = database.compileStatement(query);
    	        statement.execute();
    	        statement.close();
            }
    		
        	return null;
        }
    	default: {
            w.g_2 uploader = (w.g_2) this.primary;

			for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.secondary).entrySet()) {
                x.c_2 eventStore = uploader.i;
                // Each map value must be an Integer; it is widened to long and passed with its
                // String key.
                long count = ((Integer) entry.getValue()).intValue();
                String logSource = (String) entry.getKey();
                ((x.i_2) eventStore).n(count, t.c_2.INVALID_PAYLOD, logSource);
			}
			
			return null;
    	}}
	}

    /**
     * Converts the delivered Bitmap into a packed RGBA byte array and passes it, with width,
     * height, avatarKey and connect's nativeHandle, to NTConnect.avatarImageData.
     */
    @Override
    public final void accept(Object image) {

        NTConnect connect = (NTConnect)this.primary;
        String avatarKey = (String)this.secondary;
        
        Bitmap bitmap = (Bitmap)image;
        
        long nativeHandle = connect.nativeHandle;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int pixelCount = height * width;
        int byteCount = pixelCount * 4;

        // RGBA bytes, row by row
        byte[] rgba = new byte[byteCount];
        int start = 0;

        // The loops walk column by column, but the offset is computed from row and column, so the
        // array still comes out row-major. For a bitmap 10 wide, pixel (3, 2) has index 10*2+3 =
        // 23 and fills bytes 92 to 95.
        for(int column = start; column < bitmap.getWidth(); ++column)
        {
            for(int row = start; row < bitmap.getHeight(); ++row)
            {
                int pixel = bitmap.getPixel(column, row);
                int rowWidth = bitmap.getWidth();
                int pixelIndex = rowWidth * row + column;
                int offset = pixelIndex * 4;
            	
                // Each channel is 0 to 255; the byte cast keeps the low eight bits, so values
                // above 127 read back negative in Java but carry the same bits.
                int red = Color.red(pixel);
                rgba[offset] = (byte)red;
                ++offset;
                int green = Color.green(pixel);
                rgba[offset] = (byte)green;
                ++offset;
                int blue = Color.blue(pixel);
                rgba[offset] = (byte)blue;
                ++offset;
                int alpha = Color.alpha(pixel);
                rgba[offset] = (byte)alpha;
            }
        }

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        NTConnect.avatarImageData(nativeHandle, rgba, imageWidth, imageHeight, avatarKey);
    }
    
	/**
	 * Kind 1 tags the scope; kind 5 and every other kind register a callback on it through z.
	 */
	@Override
    public final void c(w0_2 scope) {

        switch (this.kind) {
        case 1: {
            String fingerprint = (String) this.secondary;
            String[] attachments = (String[]) this.primary;
            
            // An empty fingerprint leaves k uncalled; a non-empty one is passed as a one-element
            // list.
            if (fingerprint.length() > 0) {
                scope.k(Arrays.asList(new String[]{fingerprint}));
            }

            // Each attachment string becomes its own io.sentry.a_2 and is passed to J in array
            // order.
            for(String attachment : attachments)
            {
                io.sentry.a_2 item = new io.sentry.a_2(attachment);
                
                scope.J(item);
            }
            
        	return;
        }
        case 5: {
            ActivityLifecycleIntegration activityLifecycleIntegration = (ActivityLifecycleIntegration) this.primary;
            h1_2 transaction = (h1_2) this.secondary;
            
            io.sentry.android.core.f transactionCallback = new io.sentry.android.core.f(activityLifecycleIntegration, scope, transaction);
            
            scope.z(transactionCallback);
            
        	return;
        }

        default: {
            io.sentry.android.core.internal.gestures.f gestureListener = (io.sentry.android.core.internal.gestures.f)this.primary;
            h1_2 transaction = (h1_2)this.secondary;
            
            DeferredEventTask task = new DeferredEventTask(gestureListener, scope, transaction, 3);
            
            scope.z(task);
            
        	return;
        }}
    }

	/**
	 * Every branch calls scope.s() only when the given transaction is the very same object,
	 * compared with ==, as the expected one. That is the tracer in primary for kind 3, primary
	 * itself for kind 4, and the listener's field e otherwise.
	 */
	@Override
	public final void d(h1_2 transaction) {

        switch (this.kind) {
        case 3: {
            a6 tracer = (a6) this.primary;
            w0_2 scope = (w0_2) this.secondary;

            // getClass throws NullPointerException here if primary is null, before any comparison.
            tracer.getClass();
            if(transaction == tracer)
            {
                scope.s();
            }
        	
            return;
        }
        case 4: {
            h1_2 expected = (h1_2) this.primary;
            w0_2 scope = (w0_2) this.secondary;

            if (transaction == expected) {
                scope.s();
            }

            return;
        }
        default: {
            io.sentry.android.core.internal.gestures.f gestureListener = (io.sentry.android.core.internal.gestures.f)this.primary;
            w0_2 scope = (w0_2)this.secondary;
            
            if(transaction == gestureListener.e)
            {
                scope.s();
            }
        	
            return;
        }}
	}

    /**
     * Tries three reads of reader.b in order, w, then v, then x, moving on only when the previous
     * read throws. An exception from x reaches the caller. The w result is returned as is, and the
     * other two are returned as a Number.
     */
    @Override
    public final Object e() {

        y1_2 deserializer = (y1_2)this.primary;
        z1 reader = (z1)this.secondary;
        
        deserializer.getClass();
        try
        {
            return ((io.sentry.vendor.gson.stream.a_2) reader.b).w();
        }
        catch (Exception notFirstType)
        {
            Number number;
            try
            {
                number = ((io.sentry.vendor.gson.stream.a_2) reader.b).v();
            }
            catch (Exception notSecondType)
            {
                number = ((io.sentry.vendor.gson.stream.a_2) reader.b).x();
            }

            return number;
        }
    }

	/**
	 * Kind 13 builds a u1.a_2 pairing the library name in secondary with a value read from the
	 * device; any other kind runs component.f.f inside a named trace section.
	 */
	@Override
	public Object f(s1.t_2 container) {

        switch (this.kind) {

        case 13: {
        	String libraryName = (String) this.secondary;
            s1.k_2 extractor = (s1.k_2) this.primary;
            
            Context context = (Context) container.a(Context.class);

            String value;

            // extractor.a picks which value is read, and each case falls back to an empty string
            // when the value is unavailable.
            switch(extractor.a) {
            case 7: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                
                if(applicationInfo != null)
                {
                    value = String.valueOf(applicationInfo.targetSdkVersion);
                    break;
                }
                
                value = "";
                break;
            }
            case 8: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();

                // ApplicationInfo has minSdkVersion only from API 24, so older devices get an
                // empty string.
                if(applicationInfo != null && Build.VERSION.SDK_INT >= 24)
                {
                    value = String.valueOf(applicationInfo.minSdkVersion);
                    break;
                }
                
                value = "";
                break;
            }
            case 9: {
                int sdkInt = Build.VERSION.SDK_INT;

                // The checks run in order and the first matching feature wins, so a device
                // reporting both television and watch gives "tv". Automotive is checked only on
                // API 23 and up, and embedded only on API 26 and up.
                if(context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                {
                    value = "tv";
                    break;
                }
                
                if(context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))
                {
                    value = "watch";
                    break;
                }
                
                if(sdkInt >= 23 && context.getPackageManager()
                        .hasSystemFeature("android.hardware.type.automotive"))
                {
                    value = "auto";
                    break;
                }
                
                if(sdkInt >= 26 && context.getPackageManager()
                        .hasSystemFeature("android.hardware.type.embedded"))
                {
                    value = "embedded";
                    break;
                }
                
                value = "";
                break;
            }
            default: {
                // Any extractor.a other than 7, 8 or 9 reports the installing package, passed
                // through FirebaseCommonRegistrar.a. A null installer gives an empty string.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                
                if(installerPackageName != null)
                {
                    value = FirebaseCommonRegistrar.a(installerPackageName);
                    break;
                }
                
                value = "";
                break;
            }
            }
            
            return new u1.a_2(libraryName, value);
        }
        default: {
            String sectionName = (String) this.secondary;
            a1.c_2 component = (a1.c_2) this.primary;
            
            // The finally block ends the section even when f throws, keeping beginSection and
            // endSection paired on this thread.
            try
            {
                Trace.beginSection(sectionName);
                
                return component.f.f(container);
            }
            finally
            {
                Trace.endSection();
            }
        }}
    }

	/**
	 * Removes key from requests.b while holding the requests monitor, so the removal cannot
	 * interleave with other code synchronized on that object. The task is returned unchanged.
	 */
	@Override
	public final Object h(p_2 task) {
		s1.l_2 requests = (s1.l_2) this.primary;
		String key = (String) this.secondary;
		
		synchronized (requests) {
			((b.b_2) requests.b).remove(key);
			
			return task;
		}
	}

	/**
	 * Sets the same fields as the first constructor. Overload resolution picks this one when the
	 * first argument's static type is String, and that String then lands in secondary, not
	 * primary.
	 */
	public ConnectDispatcher(String secondary, Object primary, int kind) {
		this.kind = kind;
		this.secondary = secondary;
		this.primary = primary;
	}

    /**
     * Loads up to config.b events for the priority in context, tops up with the other priorities,
     * then attaches each event's metadata rows by rebuilding those events in place.
     */
    @Override
    public Object apply(Object database) {
        x.i_2 store = (x.i_2) this.primary;
        q.i_2 context = (q.i_2) this.secondary;
        SQLiteDatabase db = (SQLiteDatabase) database;
        
        x.a_2 config = store.d;
        
        ArrayList events = store.k(db, context, config.b);
        
        // Fills the remaining capacity with events of the other priorities
        for (n.d_2 priority : n.d_2.values()) {
            if (priority != context.c) {
                // With config.b at 200 and 150 events from the first query, the next priority is
                // asked for at most 50; once the count reaches the limit, the loop stops.
                int remaining = config.b - events.size();
                if (remaining <= 0) {
                    break;
                }

                // Each follow-up query copies context.a through X and context.b into c, and
                // changes only the priority in d_3.
                b2.g_2 builder = q.i_2.a();
                builder.X(context.a);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.d_3 = priority;
                builder.c = context.b;
                events.addAll(store.k(db, builder.b(), remaining));
            }
        }

        HashMap metadataByEvent = new HashMap<>();
        
        // Builds a comma-separated id list as text, so events 4, 7 and 9 give "event_id IN
        // (4,7,9)".
        StringBuilder selection = new StringBuilder("event_id IN (");
        
        for(int index = 0; index < events.size(); ++index)
        {
            selection.append(((x.b_2) events.get(index)).a);
            if(index < events.size() - 1)
            {
                selection.append(',');
            }
        }

        StringBuilder closedSelection = selection.append(')');

        Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, closedSelection.toString(),
                null, null, null, null);
        
        try
        {
            while(cursor.moveToNext())
            {
                long eventId = cursor.getLong(0);

                // Keys are boxed Long on both put and lookup, so all rows for one event_id collect
                // in the same set.
                Set metadata = (Set) metadataByEvent.get(eventId);

                if(metadata == null) {
                    metadata = new HashSet<>();
                    metadataByEvent.put(eventId, metadata);
                }

                metadata.add(new x.h_2(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally
        {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }

        ListIterator iterator = events.listIterator();

        while(iterator.hasNext())
        {
            x.b_2 event = (x.b_2) iterator.next();
            long eventId = event.a;

            // Events without metadata rows keep their original object.
            if(!metadataByEvent.containsKey(eventId))
                continue;

            io.sentry.android.core.d_2 eventBuilder = event.c.c();

            for (x.h_2 entry : (Set<x.h_2>) metadataByEvent.get(eventId)) {
                eventBuilder.b(entry.a, entry.b);
            }

            q.i_2 eventContext = event.b;
            q.h_2 rebuilt = eventBuilder.c();

            // iterator.set replaces the element at the same position, so the event order from the
            // queries is kept.
            iterator.set(new x.b_2(eventId, eventContext, rebuilt));
        }

        return events;
	}
}
