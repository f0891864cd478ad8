/*
 * Describes a stored entry, either a file or a directory, that can be reached by child lookup or
 * listing, sized, deleted and opened for reading.
 */
package app.document;

import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public interface Document {
  String getDocumentId();

  boolean isDirectory();

  Document child(String name);

  boolean isFile();

  List listFiles();

  String getName();

  boolean delete();

  long size();

  ParcelFileDescriptor openFileDescriptor() throws FileNotFoundException;

  InputStream openInputStream() throws FileNotFoundException;
}
