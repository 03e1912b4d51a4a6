/*
 * Builds stack-trace data when the class loads. It makes a synthetic frame named after Services,
 * at the file and line of the frame that creates it. It then resolves the canonical names of
 * BaseContinuation and this class. For each name lookup, a throwable is turned into a failure
 * value, and a non-null Results.exceptionOf on that value selects the fixed Kotlin name instead.
 */
package app.coroutines;

import app.continuation.BaseContinuation;
import app.result.Results;
import app.util.Services;

public abstract class StackTraceRecovery {
    public static final int DEFAULT_VALUE = 0;

    static {
        // The exception exists only to capture a stack; frame 0 is the frame running this
        // initializer.
        Throwable throwable = new Exception();
        String className = Services.class.getSimpleName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StackTraceElement currentFrame = stackTrace[0];
        // The synthetic frame uses class "_COROUTINE." plus the simple name of Services and method
        // "_", and copies file name and line from frame 0.
        StackTraceElement coroutineFrame = new StackTraceElement(
                "_COROUTINE.".concat(className),
                "_",
                currentFrame.getFileName(),
                currentFrame.getLineNumber()
        );
        // Class names used for stack trace recovery, with fixed names when the lookup fails
        Object baseContinuationImplClassName;
        try{
             baseContinuationImplClassName = BaseContinuation.class.getCanonicalName();
        }catch (Throwable th){
            // Services.failure(th) stands in for the name, so the check below can tell a failed
            // lookup from a real name.
            baseContinuationImplClassName =  Services.failure(th);
        }
        String baseContinuationName = (String) (Results.exceptionOf(baseContinuationImplClassName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationImplClassName);

        Object stackTraceRecoveryClassName;
        try{
            stackTraceRecoveryClassName = StackTraceRecovery.class.getCanonicalName();
        }catch (Throwable th){
            stackTraceRecoveryClassName =  Services.failure(th);
        }
        String stackTraceRecoveryName = (String) (Results.exceptionOf(stackTraceRecoveryClassName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : stackTraceRecoveryClassName);
    }
}
