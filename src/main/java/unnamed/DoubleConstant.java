package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DoubleConstant extends ConstantValue<Double> {

    public DoubleConstant(double value) {
        super(value);
    }

    @NotNull
    @Override
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        // Throws at once on a null module instead of failing later at getBuiltIns.
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType doubleType = module.getBuiltIns().getDoubleType();
        Intrinsics.checkNotNullExpressionValue(doubleType, "module.builtIns.doubleType");
        return doubleType;
    }

    @NotNull
    @Override
    public String toString() {
        return ((Number) getValue()).doubleValue() + ".toDouble()";
    }
}
