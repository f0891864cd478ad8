package app.bridge;

public interface ProfileCallback2 {
  void accept(Object data);
}
