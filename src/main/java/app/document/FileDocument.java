/*
 * Implements the document type over a java.io.File made absolute at construction, so the id,
 * equality and hashing all follow that absolute path. Children come from joining paths or from
 * listing, and deletion recurses through listed children before removing the entry itself.
 */
package app.document;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDocument implements Document {
  public final File file;

  public FileDocument(File file) {
    this.file = file.getAbsoluteFile();
  }

  @Override
  public final ParcelFileDescriptor openFileDescriptor() throws FileNotFoundException {
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public final InputStream openInputStream() throws FileNotFoundException {
    return new FileInputStream(file);
  }

  @Override
  public final String getDocumentId() {
    return file.getAbsolutePath();
  }

  @Override
  public final boolean isDirectory() {
    return file.isDirectory();
  }

  @Override
  public final Document child(String name) {
    // The name is joined as plain text without checks, so a name holding separators or ".."
    // produces a path outside the direct children.
    File child = new File(file.getPath() + File.separator + name);
    return new FileDocument(child);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || o.getClass() != FileDocument.class) {
      return false;
    }
    FileDocument doc = (FileDocument) o;
    return file.equals(doc.file);
  }

  @Override
  public final boolean isFile() {
    return file.isFile();
  }

  @Override
  public final List listFiles() {
    File[] files = file.listFiles();
    // A null array (not a directory, or an I/O error) and an empty array both give the shared
    // immutable empty list.
    if (files == null || files.length <= 0) {
      return Collections.emptyList();
    }
    ArrayList list = new ArrayList(files.length);
    for (File f : files) {
      list.add(new FileDocument(f));
    }
    return list;
  }

  @Override
  public final String getName() {
    return file.getName();
  }

  @Override
  public final boolean delete() {
    // Children are deleted first because File.delete fails on a non-empty directory. Child
    // failures are ignored and show up only as a false result from the final delete.
    for (Document doc : (List<Document>) listFiles()) {
      doc.delete();
    }
    return file.delete();
  }

  @Override
  public final int hashCode() {
    return file.hashCode();
  }

  @Override
  public final long size() {
    return file.length();
  }

  @Override
  public final String toString() {
    return "root:" + file;
  }
}
