// Stand-in for Cloth Config's AutoConfig: marks a settings class.
package me.shedaniel.autoconfig;

/**
 * No validatePostLoad hook, unlike Cloth Config.
 */
public interface ConfigData {
}
