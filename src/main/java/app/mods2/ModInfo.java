/*
 * Extends a mod entry with listing data: icon and download URLs, listed flag, download count.
 */
package app.mods2;

import java.net.URL;

import mods.ModEntry;
import mods.ModificationInfo;

public final class ModInfo extends ModEntry {
  public URL iconUrl;

  public String downloadUrl;

  public boolean listed;

  public int downloadCount;

  public ModInfo(ModificationInfo info) { super(info); }
}
