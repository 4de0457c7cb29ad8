package ir.telvara.project.noor;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
