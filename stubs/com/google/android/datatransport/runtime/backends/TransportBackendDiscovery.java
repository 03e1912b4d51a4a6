package com.google.android.datatransport.runtime.backends;

/** Stand-in for datatransport's backend discovery service (library); compile-only: no job reaches it. */
public class TransportBackendDiscovery {
}
