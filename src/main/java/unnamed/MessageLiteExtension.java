/*
 * Adds no members; it only exposes GeneratedMessageLite.GG9 under this name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageLiteExtension extends GeneratedMessageLite.GG9 {}
