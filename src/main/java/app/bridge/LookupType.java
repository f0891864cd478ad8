package app.bridge;

public enum LookupType {
  Handle,
  AccountId,
  GameAccountId
}
