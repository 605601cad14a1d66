package androidx.versionedparcelable;

/**
 * Marker interface with no members; implementers provide nothing.
 */
public interface Aa {}
