package consent;

/** Stand-in for the consent library's debug flags (renamed); compile-only: no job reaches it. */
public enum DebugFlag {
    PREVIEWING_DEBUG_MESSAGES
}
