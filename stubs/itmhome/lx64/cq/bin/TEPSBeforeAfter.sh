#!/bin/sh
# Stand-in for the portal server's before and after seeding step:
# records its call in <home>/logs/commands.log and succeeds.
home="${0%/*}/../../.."
mkdir -p "$home/logs"
echo "${0##*/} $*" >> "$home/logs/commands.log"
