package common;

/** Stand-in for a library parameter holder (renamed); compile-only: no job reaches it. */
public class ParamHolder {
    public ParamHolder(int kind) {
    }
}
