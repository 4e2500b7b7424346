// Stands in for AndEngine's IParticleModifier: a change applied to particles over time (held only).
package org.andengine.entity.particle.modifier;

/**
 * Empty here; AndEngine's adds onUpdateParticle, run on each particle every update.
 */
public interface IParticleModifier<T> {
}
