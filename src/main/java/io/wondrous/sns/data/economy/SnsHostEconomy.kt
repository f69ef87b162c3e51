package io.wondrous.sns.data.economy

/**
 * The host app's own economy, handed by the host to the live part's product menus (the recharge
 * menu and earning credits) next to the live part's SnsEconomyManager.
 */
interface SnsHostEconomy
