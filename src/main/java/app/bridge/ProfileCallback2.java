package app.bridge;

public interface ProfileCallback2 {
  void onResult(Object data);
}
