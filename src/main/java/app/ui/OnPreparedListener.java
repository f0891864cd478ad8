package app.ui;

/** The engine's video prepared callback; VideoTexturePlayer never calls it. */
public class OnPreparedListener {}
