package app.mods2;

import java.net.URL;

import modding.ModEntry;
import modding.ModMetadata;

/**
 * A mod entry from the downloaded index, with its listing and download fields.
 */
public final class ModInfo extends ModEntry {
  public URL iconUrl;

  public String downloadUrl;

  public boolean listed;

  public int downloadCount;

  public ModInfo(ModMetadata metadata) { super(metadata); }
}
