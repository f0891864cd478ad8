package verify;

/**
 * Made for each archive entry read on the install screen; the entry is checked by JarFile itself
 * when it is read to the end.
 */
public final class EntryVerifier {
}
