package app.content;

import app.document.Document;
import mods.ModEntry;
import mods.ModificationInfo;

/**
 * Represents an installed content pack.
 */
public final class ContentPack extends ModEntry
{
	/**
	 * Both start true; reload overwrites ready for every pack it keeps.
	 */
	public boolean actionEnabled = true;
	public boolean ready = true;

	/** Path to the content directory. */
	public Document directory;

	/** Whether this content is enabled in the settings. */
	public boolean enabled;

	public ContentPack(ModificationInfo modificationInfo)
	{
		super(modificationInfo);
	}
}
