package android.support.service;

/** Stand-in for the remote-config SDK's ConfigListener: told when new config has been stored. */
public interface ConfigListener {
    void onConfigChanged();
}
