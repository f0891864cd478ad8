package app.ui;

/** The engine's video completion callback; VideoTexturePlayer never calls it. */
public class OnCompletionListener {}
