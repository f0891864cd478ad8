package app.messaging;

/** Wraps an event payload. */
public final class EventWrapper {

  /**
   * The payload reference is stored as given; a null payload is accepted.
   */
  public EventWrapper(Payload payload) {
    this.payload = payload;
  }

  public final Payload payload;
}
