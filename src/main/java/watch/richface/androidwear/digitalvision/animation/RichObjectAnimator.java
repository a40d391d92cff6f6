package watch.richface.androidwear.digitalvision.animation;

/**
 * The animator type BaseComponent.getAnimator() returns; no component animates yet.
 */
public class RichObjectAnimator {
}
