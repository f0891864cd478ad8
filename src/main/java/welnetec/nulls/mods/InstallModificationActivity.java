/*
 * Installs a modification from the data of the intent that started this screen. onCreate requires
 * that data, shows a loading layout and hands the intent to an install task on a single background
 * thread. showMessage then replaces the screen with a message and one button whose label and
 * listener depend on whether launching is allowed.
 */
package welnetec.nulls.mods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import welnetec.nulls.brawlstars.R;

import install.RestartOnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public class InstallModificationActivity extends Activity {
   /**
    * One worker thread runs queued tasks in order, off the UI thread, and is shut down in
    * onDestroy.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor();

   public static final int DEFAULT_MODE = 0;

   public File installFile;
   public welnetec.nulls.mods.ModificationInfo modification;

   /**
    * Replaces the whole content view, so any earlier layout is discarded; the same flag picks the
    * button label and goes to the click listener.
    */
   public final void showMessage(final boolean launchEnabled, final int message) {
      setContentView(R.layout.mods_install_message);
      ((TextView)findViewById(R.id.mods_install_message)).setText(message);

      Button cancel = findViewById(R.id.mods_cancel_button);
      if(launchEnabled) {
         cancel.setText(R.string.mods_button_launch);
      }
      cancel.setOnClickListener(new RestartOnClickListener(this, launchEnabled));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Intent intent = getIntent();
      // Fails before any layout is set or task queued, so the install never runs without data.
      if(intent.getData() == null) {
         throw new IllegalStateException("Intent data is required!");
      }

      setContentView(R.layout.mods_install_loading);
      final InstallTask installTask = new InstallTask(this, intent, 1);
      executor.execute(installTask);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The worker thread ends once the install has run.
      executor.shutdown();
   }

   // Total uncompressed size of the non-directory entries with a known size.
   public static long sumEntrySizes(ArrayList list) {
      long size = 0L;
      Iterator entries = list.iterator();
      while(entries.hasNext()) {
         JarEntry entry = (JarEntry)entries.next();
         long entrySize = entry.getSize();
         // getSize returns -1 when the size is unknown; entries of 100 bytes, unknown size and a
         // directory give a total of 100.
         if(entrySize > 0L && !entry.isDirectory()) {
            size += entrySize;
         }
      }
      return size;
   }
}
