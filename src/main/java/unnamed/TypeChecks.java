/*
 * A stateless singleton whose one method checks a non-null type by lowering it if it is flexible,
 * building a fresh checker state, and asking the not-null supertype checker.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

import org.jetbrains.annotations.NotNull;

public final class TypeChecks {

  @NotNull
  public static final TypeChecks INSTANCE = new TypeChecks();

  public final boolean isValidType(@NotNull TypeValue type) {
    Intrinsics.checkNotNullParameter(type, "type");
    return NotNullSupertypeChecker.INSTANCE.hasNotNullSupertype(ClassicTypeContext.INSTANCE.newTypeCheckerState(false, true), FlexibleTypes.lowerIfFlexible(type), ((TypeCheckerState.VWY.xKz) null).VWY);
  }
}
