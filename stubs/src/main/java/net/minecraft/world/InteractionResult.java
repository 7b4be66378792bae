// Stand-in for Minecraft's InteractionResult: success (with or without item use) or pass.
package net.minecraft.world;

public interface InteractionResult {
    Success SUCCESS = new Success(true, true);
    Success CONSUME = new Success(false, true);
    Pass PASS = new Pass();

    record Success(boolean swingsHand, boolean usesItem) implements InteractionResult {
        public Success withoutItem() {
            return new Success(swingsHand, false);
        }
    }

    record Pass() implements InteractionResult {
    }
}
