package descriptors.model;

/**
 * A marker contract for type models that adds nothing beyond AnnotationOwner.
 */
public interface TypeModel extends AnnotationOwner {
}
