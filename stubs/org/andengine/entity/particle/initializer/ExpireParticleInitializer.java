// Stands in for AndEngine's ExpireParticleInitializer: holds the particles' lifetime in seconds.
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
    private final float mLifeTime;

    public ExpireParticleInitializer(final float pLifeTime) {
        this.mLifeTime = pLifeTime;
    }
}
