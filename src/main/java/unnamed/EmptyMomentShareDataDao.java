/*
 * Declares a final subclass of MomentShareDataDaoBase that adds no members of its own.
 */
package unnamed;

public final class EmptyMomentShareDataDao extends MomentShareDataDaoBase
{
}
