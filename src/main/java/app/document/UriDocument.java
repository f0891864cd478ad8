/*
 * Implements the document type over a Storage Access Framework document URI, reading its name,
 * MIME type, flags and size through ContentResolver queries. Metadata is cached in public fields.
 * child() fills these fields with its own query, listFiles() fills each child from the listing
 * cursor, and the bare constructor leaves them unloaded until loadMetadata or readMetadata runs.
 * Type checks, name, size and delete all read this cache, so an unloaded document reports neither
 * directory nor deletable, and its size is zero.
 */
package app.document;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UriDocument implements Document {
  public final ContentResolver resolver;
  public Uri treeUri;
  public final Uri documentUri;
  /**
   * Only readMetadata sets loaded. exists starts true and is cleared only when a metadata query
   * throws.
   */
  public boolean loaded;
  public boolean exists;
  public String displayName;
  public String mimeType;
  public int flags;
  public long sizeBytes;

  public UriDocument(ContentResolver resolver, Uri documentUri) {
    this.resolver = resolver;
    this.documentUri = documentUri;
    this.exists = true;
  }

  @Override
  public final ParcelFileDescriptor openFileDescriptor() throws FileNotFoundException {
    return resolver.openFileDescriptor(this.documentUri, "r");
  }

  @Override
  public final InputStream openInputStream() throws FileNotFoundException {
    return resolver.openInputStream(this.documentUri);
  }

  @Override
  public final String getDocumentId() {
    return DocumentsContract.getDocumentId(this.documentUri);
  }

  @Override
  public final boolean isDirectory() {
    return exists && DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType);
  }

  @Override
  public final Document child(String name) {
    // Builds the child id by appending "/" and the name to this document's id. The provider
    // decides whether that id exists, and a throwing lookup clears the child's exists flag.
    Uri uri =
        DocumentsContract.buildDocumentUriUsingTree(
            this.documentUri,
            DocumentsContract.getDocumentId(this.documentUri) + "/" + name);
    UriDocument doc = new UriDocument(resolver, uri);
    doc.loadMetadata();
    return doc;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null || o.getClass() != UriDocument.class) {
      return false;
    }
    UriDocument doc = (UriDocument) o;
    return this.documentUri.equals(doc.documentUri);
  }

  @Override
  public final boolean isFile() {
    return exists && !isDirectory();
  }

  @Override
  public final List listFiles() {
    if (isDirectory()) {
      Uri childrenUri =
          DocumentsContract.buildChildDocumentsUriUsingTree(
              this.documentUri,
              DocumentsContract.getDocumentId(this.documentUri));
      ArrayList results = new ArrayList();
      // Any failure, including a null cursor, is logged, and the list holds whatever children were
      // read before it.
      try (Cursor cursor = resolver.query(childrenUri, PROJECTION, null, null, null)) {
        while (cursor.moveToNext()) {
          Uri documentUri =
              DocumentsContract.buildDocumentUriUsingTree(
                  this.documentUri,
                  cursor.getString(cursor.getColumnIndexOrThrow("document_id")));
          UriDocument document = new UriDocument(resolver, documentUri);
          document.readMetadata(cursor);
          results.add(document);
        }
      } catch (Exception e) {
        Log.w("DocumentFile", "Failed to query children: " + childrenUri, e);
      }
      return Collections.unmodifiableList(results);
    } else {
      return Collections.emptyList();
    }
  }

  @Override
  public final String getName() {
    // The non-short-circuit | still lets either flag select displayName. Because exists starts
    // true, an unloaded document returns a null displayName rather than the placeholder.
    return exists | loaded ? displayName : "{Unknown}";
  }

  @Override
  public final boolean delete() {
    try {
      // Deletion is tried only when the cached flags advertise support, so an unloaded document
      // with flags 0 returns false without asking the provider.
      if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
        return DocumentsContract.deleteDocument(resolver, this.documentUri);
      }
    } catch (FileNotFoundException ignored) {
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.documentUri.hashCode();
  }

  public final void loadMetadata() {
    try (Cursor cursor = resolver.query(this.documentUri, PROJECTION, null, null, null)) {
      if (cursor.moveToFirst()) {
        readMetadata(cursor);
      }
    } catch (Exception e) {
      Log.w("DocumentFile", "Document is not available: " + this.documentUri, e);
      exists = false;
    }
  }

  public final void readMetadata(Cursor cursor) {
    // getColumnIndexOrThrow throws if the cursor lacks any PROJECTION column. loadMetadata catches
    // this and marks the document missing, while listFiles stops listing.
    int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
    int mimeColumn = cursor.getColumnIndexOrThrow("mime_type");
    int flagsColumn = cursor.getColumnIndexOrThrow("flags");
    int sizeColumn = cursor.getColumnIndexOrThrow("_size");
    displayName = cursor.getString(nameColumn);
    mimeType = cursor.getString(mimeColumn);
    flags = cursor.getInt(flagsColumn);
    // A null _size becomes 0.
    if (cursor.isNull(sizeColumn)) {
      sizeBytes = 0;
    } else {
      sizeBytes = cursor.getLong(sizeColumn);
    }
    loaded = true;
  }

  @Override
  public final long size() {
    return sizeBytes;
  }

  @Override
  public final String toString() {
    return DocumentsContract.getDocumentId(this.documentUri);
  }

  /**
   * The order of the columns does not matter to readMetadata, which looks each one up by name.
   */
  public static final String[] PROJECTION =
      new String[] {
        "document_id", "_display_name", "mime_type", "flags", "_size"
      };
}
