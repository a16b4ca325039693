/*
 * Exposes one-line static forwarders: two build java.nio.file exceptions from a file, other file
 * and reason, and three return get(clazz) from a given per-class cache object. Being @JvmStatic,
 * each is callable from Java on the class without the object instance.
 */
package kotlin.streams.jdk8

/** Static wrappers that forward to the wrapped API calls. */
object `StreamsKt$$ExternalSyntheticApiModelOutline0` {

    @JvmStatic
    fun `placeholder`() {
    }

    /**
     * Each argument may be null and is passed to the constructor in the same order.
     */
    @JvmStatic
    public fun `fileSystemException`(file: String?, other: String?, reason: String?): java.nio.file.FileSystemException
        = java.nio.file.FileSystemException(file, other, reason)

    @JvmStatic
    public fun `noSuchFileException`(file: String?, other: String?, reason: String?): java.nio.file.NoSuchFileException
        = java.nio.file.NoSuchFileException(file, other, reason)

    /**
     * The cached value comes back typed as Any?, so callers must cast it.
     */
    @JvmStatic
    public fun `getCtorCache`(o: kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`, clazz: Class<*>): Any?
        = o.get(clazz)

    @JvmStatic
    public fun `getInitClassValue`(o: kotlinx.serialization.internal.`ClassValueCache$initClassValue$1`, clazz: Class<*>): Any?
        = o.get(clazz)

    @JvmStatic
    public fun `getParametrizedInitClassValue`(o: kotlinx.serialization.internal.`ClassValueParametrizedCache$initClassValue$1`, clazz: Class<*>): Any?
        = o.get(clazz)
}
