package app.content;

import app.document.Document;
import modification.ModificationBase;
import modification.ModificationInfo;

/**
 * Represents an installed content pack.
 */
public final class ContentPack extends ModificationBase
{
	/**
	 * Both start true; reload overwrites ready for every pack it keeps.
	 */
	public boolean supported = true;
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
