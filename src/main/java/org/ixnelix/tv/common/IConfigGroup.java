/*
 * Contract for a registry of config options keyed by an int role. Overloads also take an input
 * source scope, and getConfigOptions returns a collection of options for one role.
 */
package org.ixnelix.tv.common;

import java.util.Collection;

public interface IConfigGroup  {
	public IConfigOption getConfigOption(int configRole);
	public IConfigOption getConfigOption(int configRole, int inputSourceScope);
	public void addConfigOption(int configRole, IConfigOption option);
	public void addConfigOption(int configRole, int inputSourceScope, IConfigOption option);
	public IConfigOption updateConfigOption(int configRole, IConfigOption option);
	public IConfigOption updateConfigOption(int configRole, int inputSourceScope, IConfigOption option);
	public Collection<IConfigOption> getConfigOptions(int configRole);
}
