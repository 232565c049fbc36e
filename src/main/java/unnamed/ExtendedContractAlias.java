/*
 * Marker interface that adds no members to BaseContract; implementers get exactly its contract.
 */
package unnamed;

public interface ExtendedContractAlias extends BaseContract {
}
