package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

/**
 * Reads and writes fields on a Parcel, each framed as a size int, an id int, then the payload.
 */
class eY extends PP {
    private final Parcel eY;
    private final int Aa;
    private final int g5;
    private final SparseIntArray PP;
    private final String h;
    private int sZ;
    private int QV;

    eY(Parcel parcel, int offset, int end, String prefix) {
        this.PP = new SparseIntArray();
        this.sZ = -1;
        this.QV = 0;
        this.eY = parcel;
        this.Aa = offset;
        this.g5 = end;
        this.QV = this.Aa;
        this.h = prefix;
    }

    eY(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    /**
     * Scans forward frame by frame from QV up to g5 and returns the position just after the
     * matching id, or -1. QV only moves forward, so a field behind it is not found again. Size
     * counts from the frame start: size 12 at position 40 moves QV to 52.
     */
    private int g5(int fieldId) {
        while (this.QV < this.g5) {
            this.eY.setDataPosition(this.QV);
            int size = this.eY.readInt();
            int id = this.eY.readInt();
            this.QV += size;
            if (id == fieldId) {
                return this.eY.dataPosition();
            }
        }

        return -1;
    }

    @Override
    public boolean eY(int fieldId) {
        int position = this.g5(fieldId);
        if (position != -1) {
            this.eY.setDataPosition(position);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void Aa(int fieldId) {
        // Closes the previous field first so its size is backfilled before a new frame starts.
        this.eY();
        this.sZ = fieldId;
        this.PP.put(this.sZ, this.eY.dataPosition());
        // Placeholder size, overwritten by eY() once the field ends.
        this.PP(0);
        this.PP(this.sZ);
    }

    @Override
    public void eY() {
        // sZ starts at -1, so nothing is backfilled before the first field.
        if (this.sZ >= 0) {
            int start = this.PP.get(this.sZ);
            int end = this.eY.dataPosition();
            this.eY.setDataPosition(start);
            // The stored size covers the size and id ints as well as the payload.
            this.eY.writeInt(end - start);
            this.eY.setDataPosition(end);
        }
    }

    @Override
    protected PP Aa() {
        // If no frame has been scanned yet (QV == Aa), the child reads up to the parent's end.
        // Otherwise it stops at the end of the last scanned frame.
        return new eY(this.eY, this.eY.dataPosition(), this.QV == this.Aa ? this.g5 : this.QV, this.h + "  ");
    }

    @Override
    public void PP(byte[] array) {
        // A length of -1 marks null, and sZ() reads it back as null.
        if (array != null) {
            this.eY.writeInt(array.length);
            this.eY.writeByteArray(array);
        } else {
            this.eY.writeInt(-1);
        }

    }

    @Override
    public void PP(int num) {
        this.eY.writeInt(num);
    }

    @Override
    public void PP(String s) {
        this.eY.writeString(s);
    }

    @Override
    public void PP(Parcelable p) {
        this.eY.writeParcelable(p, 0);
    }

    @Override
    public int g5() {
        return this.eY.readInt();
    }

    @Override
    public String h() {
        return this.eY.readString();
    }

    @Override
    public byte[] sZ() {
        int length = this.eY.readInt();
        if (length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            this.eY.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public <T extends Parcelable> T QV() {
        return this.eY.readParcelable(this.getClass().getClassLoader());
    }
}
