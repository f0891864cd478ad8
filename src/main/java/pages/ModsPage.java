package pages;

/**
 * PLACEHOLDER: the page base of the mods manager tabs (issue 6 writes it).
 */
public abstract class ModsPage {
}
