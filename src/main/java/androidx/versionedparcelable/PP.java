package androidx.versionedparcelable;

import android.os.Parcelable;

/**
 * Base of the Parcel field reader and writer eY.
 */
abstract class PP {
    public abstract boolean eY(int fieldId);

    public abstract void Aa(int fieldId);

    public abstract void eY();

    protected abstract PP Aa();

    public abstract void PP(byte[] array);

    public abstract void PP(int num);

    public abstract void PP(String s);

    public abstract void PP(Parcelable p);

    public abstract int g5();

    public abstract String h();

    public abstract byte[] sZ();

    public abstract <T extends Parcelable> T QV();
}
