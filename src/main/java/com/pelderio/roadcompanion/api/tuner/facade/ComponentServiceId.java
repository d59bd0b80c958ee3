/*
 * Immutable key made of service, component and ensemble ids, with equals and hashCode over all
 * three so that it can serve as a map or set key.
 */
package com.pelderio.roadcompanion.api.tuner.facade;

/*******************************************************************************
 * ComponentServiceId objects related to the Service (program) and its Components which can be
 * Intellitext services, DAB or text types.
 ******************************************************************************/
public final class ComponentServiceId {

  private final int serviceId;
  private final int componentId;
  private final int ensembleId;

  public ComponentServiceId(final int serviceId, final int componentId, final int ensembleId) {
    super();
    this.serviceId = serviceId;
    this.componentId = componentId;
    this.ensembleId = ensembleId;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {return true;}
    // instanceof is false for null, so this also rejects a null argument.
    if (!(obj instanceof ComponentServiceId)) {return false;}
    ComponentServiceId other = (ComponentServiceId)obj;
    if (componentId != other.componentId) {return false;}
    if (serviceId != other.serviceId) {return false;}
    if (ensembleId != other.ensembleId) {return false;}
    return true;
  }

  public int getComponentId() {
    return componentId;
  }

  public int getEnsembleId() {
    return ensembleId;
  }

  public int getServiceId() {
    return serviceId;
  }

  @Override
  public int hashCode() {
    // Starts at 17 and multiplies by 37 before adding each id: component 1, service 2, ensemble 3
    // gives ((17*37+1)*37+2)*37+3 = 862547; large ids wrap around silently in int arithmetic.
    final int radix = 37;
    final int seed = 17;
    int hash = seed;
    hash = hash * radix + (componentId);
    hash = hash * radix + serviceId;
    hash = hash * radix + ensembleId;
    return hash;
  }

  @Override
  public String toString() {
    // Lists ensemble first, unlike the constructor's service, component, ensemble order.
    StringBuilder string = new StringBuilder(64);
    string.append("ComponentServiceId [ensembleId=");
    string.append(ensembleId);
    string.append(", serviceId=");
    string.append(serviceId);
    string.append(", componentId=");
    string.append(componentId);
    string.append("]");
    return string.toString();
  }
}
