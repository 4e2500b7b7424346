// Stands in for AndEngine's IParticleInitializer: a setting given to each new particle (held only).
package org.andengine.entity.particle.initializer;

/**
 * Empty here; AndEngine's declares onInitializeParticle, run on each new particle.
 */
public interface IParticleInitializer<T> {
}
