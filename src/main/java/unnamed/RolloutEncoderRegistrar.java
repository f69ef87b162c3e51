/*
 * Registers one shared encoder for both RolloutAssignment and RolloutEvent with an
 * EncoderRegistry. The encoder treats each value as a RolloutAssignment. It writes five fields
 * into the supplied ObjectEncoderContext under fixed names: rollout id, variant id, parameter key,
 * parameter value and template version, in that order. Callers reach configure through the
 * INSTANCE constant, since the constructor is private.
 */
package unnamed;

import java.io.IOException;

public final class RolloutEncoderRegistrar implements Configurator {

    public static final Configurator INSTANCE = new RolloutEncoderRegistrar();

    private RolloutEncoderRegistrar() {
    }

    @Override
    public void configure(EncoderRegistry registry) {
        RolloutEncoder encoder = RolloutEncoder.INSTANCE;
        registry.registerEncoder(RolloutAssignment.class, encoder);
        registry.registerEncoder(RolloutEvent.class, encoder);
    }

    private static final class RolloutEncoder implements ObjectEncoder {

        static final RolloutEncoder INSTANCE = new RolloutEncoder();
        /**
         * Each descriptor is created once and shared, and its name is the key written to the
         * output for that field.
         */
        private static final FieldDescriptor rolloutIdKey = FieldDescriptor.of("rolloutId");
        private static final FieldDescriptor variantIdKey = FieldDescriptor.of("variantId");
        private static final FieldDescriptor parameterKeyKey = FieldDescriptor.of("parameterKey");
        private static final FieldDescriptor parameterValueKey = FieldDescriptor.of("parameterValue");
        private static final FieldDescriptor templateVersionKey = FieldDescriptor.of("templateVersion");

        public void encodeRollout(RolloutAssignment rolloutAssignment,
                                  ObjectEncoderContext objectEncoderContext) throws IOException {
            objectEncoderContext.add(rolloutIdKey, rolloutAssignment.getRolloutId());
            objectEncoderContext.add(variantIdKey, rolloutAssignment.getVariantId());
            objectEncoderContext.add(parameterKeyKey, rolloutAssignment.getParameterKey());
            objectEncoderContext.add(parameterValueKey, rolloutAssignment.getParameterValue());
            objectEncoderContext.add(templateVersionKey, rolloutAssignment.getTemplateVersion());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            // Casts both untyped arguments and delegates to encodeRollout.
            encodeRollout((RolloutAssignment) value, (ObjectEncoderContext) context);
        }
    }
}
